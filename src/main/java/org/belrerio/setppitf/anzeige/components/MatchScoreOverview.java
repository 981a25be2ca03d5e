/*
 * A Swing panel shows a grid of three rows and eight integer columns, with one red and one blue
 * column for each of J1 to J4. On controller event 230 it sets each cell to the size of the list
 * stored under keys 1 to 3 in one of eight maps on the AnzeigeMaster singleton. It records which
 * cells changed in changedPoints, a list shared with the cell renderer, and then sends a text
 * summary back through the controller as event 231. The constructor's call order matters, because
 * each step uses fields set by the one before it. resetScores puts every cell back to zero.
 */
package org.belrerio.setppitf.anzeige.components;

import java.awt.Color;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;
import org.belrerio.setppitf.anzeige.AnzeigeController;
import org.belrerio.setppitf.anzeige.beans.AnzeigeMaster;
import org.belrerio.setppitf.anzeige.constants.MainConstants;
import org.belrerio.setppitf.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setppitf.anzeige.utils.StringTableCellRendererToolTip;

/**
 * Component Panel to store score tables
 */
public class MatchScoreOverview extends JPanel implements IAnzeigeEventListener {

	private static final long serialVersionUID = 5481722025714867501L;

	private JXTable table;
	private Vector<String> columnNames;
	private Vector<Vector<Object>> data;
	private DefaultTableModel model;

	private DefaultTableCellRenderer redRenderer;
	private DefaultTableCellRenderer blueRenderer;

	/**
	 * Holds "row_column" keys such as "0_1" for cells whose count changed to a non-zero value in
	 * the latest setPoints run. The table's default Integer renderer gets this same list object,
	 * so clearing or filling it here changes what that renderer sees.
	 */
	private ArrayList<String> changedPoints = new ArrayList<String>();

	private AnzeigeController controller;

	/**
	 * Constructor.
	 */
	public MatchScoreOverview(final AnzeigeController acontrol){

		// The controller must be set before registerPanel runs, or the listener lookup would fail.
		this.controller = acontrol;

		// initData must come before initTable, because the model is built on the data and
		// columnNames vectors. initTable must come before applyHeaderRenderers, which reads the
		// table's column model.
		initData();
		initTable();

		initRenderers();
		applyHeaderRenderers();

		this.initLayout();

		registerPanel();

	}

	/**
	 * Handles controller events
	 */
	@Override
	public void update(int event, String message) {

		// Every other event is ignored. The summary is built only after setPoints, so event 231
		// carries the new counts.
		if(event == 230){
			setPoints();
			controller.notifyListeners(231, buildScoreText());
		}

	}

	@Override
	public void registerPanel(){
		// Adds this panel to the controller's listener list 0, which is where update receives its
		// events.
		this.controller.getListeners(0).add(this);   
	}

	/**
	 * Layout the components
	 */
	private void initLayout(){

		this.setLayout(new GridLayout(1,1));

		this.add(new JScrollPane(this.table));

	}

	/**
	 * Data object for tables
	 */
	private void initData(){

		// The column order alternates red and blue. applyHeaderRenderers and buildScoreText both
		// depend on this: even indexes are red and odd indexes are blue.
		this.columnNames = new Vector<String>();

		this.columnNames.add("J1 R");
		this.columnNames.add("J1 B");
		this.columnNames.add("J2 R");
		this.columnNames.add("J2 B");
		this.columnNames.add("J3 R");
		this.columnNames.add("J3 B");
		this.columnNames.add("J4 R");
		this.columnNames.add("J4 B");

		this.data = new Vector<Vector<Object>>();

		fillRows();
	}

	/**
	 * Initial fill rows.
	 */
	private void fillRows(){

		// Three rows of eight zeros. Row r matches map key r+1 in setPoints.
		for(int j = 0; j< 3; j++){
			Vector<Object> subvector = new Vector<Object>();
			for (int i = 0; i < this.columnNames.size(); i++) { 
				subvector.add(0);
			}
			this.data.add(subvector);
		}
	}

	/**
	 * Clear data Vector.
	 */
	private void clearData(){
		// Empties the vector in place, so the model's reference to it stays valid.
		this.data.clear();
	}

	/**
	 * Initialize Renderers.
	 */
	private void initRenderers(){
		this.redRenderer = new DefaultTableCellRenderer();
		this.redRenderer.setForeground(MainConstants.AKA_COLOR);
		this.redRenderer.setBackground(Color.WHITE);
		this.blueRenderer = new DefaultTableCellRenderer();
		this.blueRenderer.setForeground(MainConstants.AO_COLOR);
		this.blueRenderer.setBackground(Color.WHITE);
	}

	/**
	 * Apply the renderers to the header
	 */
	private void applyHeaderRenderers(){
		//Set HeaderRenderer
		for(int i = 0; i<this.table.getModel().getColumnCount();i++){
			// For example, column 2 is "J2 R" and gets the red header, and column 3 is "J2 B" and
			// gets the blue one.
			if(i%2==0){
				this.table.getColumnModel().getColumn(i).setHeaderRenderer(redRenderer);
			}else{
				this.table.getColumnModel().getColumn(i).setHeaderRenderer(blueRenderer);
			}
		}
	}

	/**
	 * Initialize the table
	 */
	public void initTable() { 

		// Every column reports Integer, so the renderer set for Integer.class draws every cell. No
		// cell can be edited.
		model = new DefaultTableModel(data, this.columnNames) {
			Class[] columnClasses = {
					Integer.class, Integer.class, Integer.class,Integer.class,
					Integer.class,Integer.class, Integer.class,Integer.class
			};

			boolean[] cellEditable = new boolean[]{
					false, false, false,false,false,false,false,false
			};

			@Override
			public Class getColumnClass(int columnIndex) { 
				return columnClasses[columnIndex];
			} 

			@Override
			public boolean isCellEditable(int rowIndex, int columnIndex) { 
				return cellEditable[columnIndex];
			}
		}; 

		this.table = new JXTable(model);
		this.table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		this.table.getTableHeader().setReorderingAllowed(false);
		this.table.setSortable(false); 

		table.setDefaultRenderer(Integer.class, new StringTableCellRendererToolTip(this.changedPoints) );


	} 

	/**
	 * Method to update the scores in the table.
	 */
	public void setPoints() {
		// startindexcol moves from 0 to 7 within each row, once for each of the eight maps, in the
		// same order as the columns.
		int startindexcol = 0;
		try {
			this.changedPoints.clear();

			// Keys 1 to 3 fill rows 0 to 2. If a map has no entry for a key, that cell keeps its
			// old value.
			for(int i = 1; i < 4; i++){

				startindexcol = 0;
				if (AnzeigeMaster.getInstance().getItfref1red().containsKey(i)){
					// size() returns an int, so the cell's Integer is unboxed and the two are
					// compared by value. For example, if the list under key 2 has three entries
					// and cell (1,0) holds 1, then "1_0" is recorded and the cell becomes 3. A
					// change down to zero updates the cell but is not recorded.
					if((Integer)model.getValueAt(i-1, startindexcol)!=AnzeigeMaster.getInstance().getItfref1red().get(i).size()){
						if(AnzeigeMaster.getInstance().getItfref1red().get(i).size()>0){
							this.changedPoints.add(""+(i-1)+"_"+startindexcol);
						}
						model.setValueAt(AnzeigeMaster.getInstance().getItfref1red().get(i).size(), i-1, startindexcol);
					}
				}				
				
				++startindexcol;
				if (AnzeigeMaster.getInstance().getItfref1blue().containsKey(i)){
					if((Integer)model.getValueAt(i-1, startindexcol)!=AnzeigeMaster.getInstance().getItfref1blue().get(i).size()){
						if(AnzeigeMaster.getInstance().getItfref1blue().get(i).size()>0){
							this.changedPoints.add(""+(i-1)+"_"+startindexcol);
						}
						model.setValueAt(AnzeigeMaster.getInstance().getItfref1blue().get(i).size(), i-1, startindexcol);
					}
				}

				++startindexcol;
				if (AnzeigeMaster.getInstance().getItfref2red().containsKey(i)){
					if((Integer)model.getValueAt(i-1, startindexcol)!=AnzeigeMaster.getInstance().getItfref2red().get(i).size()){
						if(AnzeigeMaster.getInstance().getItfref2red().get(i).size()>0){
							this.changedPoints.add(""+(i-1)+"_"+startindexcol);
						}
						model.setValueAt(AnzeigeMaster.getInstance().getItfref2red().get(i).size(), i-1, startindexcol);
					}
				}	

				++startindexcol;
				if (AnzeigeMaster.getInstance().getItfref2blue().containsKey(i)){
					if((Integer)model.getValueAt(i-1, startindexcol)!=AnzeigeMaster.getInstance().getItfref2blue().get(i).size()){
						if(AnzeigeMaster.getInstance().getItfref2blue().get(i).size()>0){
							this.changedPoints.add(""+(i-1)+"_"+startindexcol);
						}
						model.setValueAt(AnzeigeMaster.getInstance().getItfref2blue().get(i).size(), i-1, startindexcol);
					}
				}

				++startindexcol;
				if (AnzeigeMaster.getInstance().getItfref3red().containsKey(i)){
					if((Integer)model.getValueAt(i-1, startindexcol)!=AnzeigeMaster.getInstance().getItfref3red().get(i).size()){
						if(AnzeigeMaster.getInstance().getItfref3red().get(i).size()>0){
							this.changedPoints.add(""+(i-1)+"_"+startindexcol);
						}
						model.setValueAt(AnzeigeMaster.getInstance().getItfref3red().get(i).size(), i-1, startindexcol);
					}
				}	

				++startindexcol;
				if (AnzeigeMaster.getInstance().getItfref3blue().containsKey(i)){
					if((Integer)model.getValueAt(i-1, startindexcol)!=AnzeigeMaster.getInstance().getItfref3blue().get(i).size()){
						if(AnzeigeMaster.getInstance().getItfref3blue().get(i).size()>0){
							this.changedPoints.add(""+(i-1)+"_"+startindexcol);
						}
						model.setValueAt(AnzeigeMaster.getInstance().getItfref3blue().get(i).size(), i-1, startindexcol);
					}
				}

				++startindexcol;
				if (AnzeigeMaster.getInstance().getItfref4red().containsKey(i)){
					if((Integer)model.getValueAt(i-1, startindexcol)!=AnzeigeMaster.getInstance().getItfref4red().get(i).size()){
						if(AnzeigeMaster.getInstance().getItfref4red().get(i).size()>0){
							this.changedPoints.add(""+(i-1)+"_"+startindexcol);
						}
						model.setValueAt(AnzeigeMaster.getInstance().getItfref4red().get(i).size(), i-1, startindexcol);
					}
				}	

				++startindexcol;
				if (AnzeigeMaster.getInstance().getItfref4blue().containsKey(i)){
					if((Integer)model.getValueAt(i-1, startindexcol)!=AnzeigeMaster.getInstance().getItfref4blue().get(i).size()){
						if(AnzeigeMaster.getInstance().getItfref4blue().get(i).size()>0){
							this.changedPoints.add(""+(i-1)+"_"+startindexcol);
						}
						model.setValueAt(AnzeigeMaster.getInstance().getItfref4blue().get(i).size(), i-1, startindexcol);
					}
				}	
			}
			// Repainting makes the renderer read the new changedPoints.
			table.repaint();

		} catch (Exception e) {
			// Any exception is printed and swallowed. Cells already updated earlier in the loop
			// keep their new values.
			e.printStackTrace();
		}


	}


	public void resetScores(){
		clearData();
		fillRows();
		// setDataVector fires a structure change, and the table rebuilds its columns. The header
		// renderers are lost, so they are applied again on the next line.
		model.setDataVector(this.data, this.columnNames);
		applyHeaderRenderers();
		table.repaint();
	}

	/**
	 * Method to create a quick String representation from the actual table incl RED/BLUE identifiers.
	 * 
	 * @return ScoreText
	 */
	private String buildScoreText(){
		// Reads data, the vector the model was built on. Each row starts with a newline, for
		// example "\nJ1 RED:2 | J1 BLUE:0 | … | J4 BLUE:1 | ".
		StringBuffer result = new StringBuffer();
		if(data!=null){
			for(int i = 0;i<data.size();i++){
				result.append("\n");
				for (int j = 0; j<data.get(i).size();j++){
					if(j%2 == 0){
						// j/2+1 gives the number, so j=5 gives "J3 BLUE:" in the branch below.
						result.append("J"+((j/2)+1)+" RED:");
						result.append(data.get(i).get(j));
						result.append(" | ");
					}else{
						result.append("J"+((j/2)+1)+" BLUE:");
						result.append(data.get(i).get(j));
						result.append(" | ");
					}
				}
			}
		}
		return result.toString();
	}
}
