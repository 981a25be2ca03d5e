/*
 * Shows a Swing list of the referee devices held in AnzeigeMaster's referee map, so an operator
 * can assign or remove them. refreshList rebuilds two parallel vectors from the map's keys: imeis
 * holds the keys, and displayLines holds the text shown at the same index. The assign and remove
 * actions turn the selected list indices back into keys through imeis. Every button handler that
 * changes data calls refreshList afterwards, so the indices stay in line with the map. The
 * authentication button opens a barcode dialog while the Jetty server runs, and otherwise offers
 * to restart it.
 */
package org.belrerio.setppitf.anzeige.components;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;

import org.belrerio.setppitf.anzeige.beans.AnzeigeMaster;
import org.belrerio.setppitf.anzeige.beans.ScoringAuthObject;
import org.belrerio.setppitf.anzeige.utils.FehlerFenster;
import org.belrerio.setppitf.anzeige.utils.GenericYesNoOption;
import org.belrerio.setppitf.barcode.BarcodeDialog;
import org.belrerio.setppitf.swing.components.ScoringDeviceListRenderer;

public class RefereeAppDeviceComponent extends JPanel {

	private static final long serialVersionUID = -3543036327030311388L;

	private JList<String> refereeList;

	private Vector<String> imeis = new Vector<String>();
	private Vector<String> displayLines = new Vector<String>();

	private JButton refreshButton;
	private JButton assignButton;
	private JButton removeButton;
	private JButton authButton;

	public RefereeAppDeviceComponent(){

		initComponent();
		refreshList();

	}

	public void initComponent(){

		this.setLayout(new BorderLayout());

		this.refereeList = new JList<String>();

		// Multiple selection lets one click assign or remove several devices at once.
		this.refereeList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

		ListCellRenderer<Object> renderer = new ScoringDeviceListRenderer();
		this.refereeList.setCellRenderer ( renderer );  


		this.add( new JScrollPane(this.refereeList), BorderLayout.CENTER);

		this.refereeList.addMouseListener( new MouseAdapter() {
			public void mouseClicked( final MouseEvent evt ) { 
				// A double-click runs the same handler as the Assign button, including the refresh
				// that follows.
				if ( evt.getClickCount() == 2) { 
					assignButton.doClick();
				} 
			} 
		});

		JPanel psouth = new JPanel();

		authButton = new JButton("Authentication");
		authButton.setIcon(new ImageIcon("images/qrcode.jpg"));
		authButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if(AnzeigeMaster.getInstance().isJettyServerRunning()){
					BarcodeDialog bcd = new BarcodeDialog();
					bcd.setVisible(true);
				}else {
					// The server is stopped and started only when option returns 0; any other
					// answer does nothing.
					if(GenericYesNoOption.option("Server is NOT running! Do you want to try to restart the Webserver for the SETScoring APP?") == 0) {
						AnzeigeMaster.getInstance().stopJettyServer();
						AnzeigeMaster.getInstance().startJettyServer();
					}

				}
			}
		});
		psouth.add(authButton);


		this.refreshButton = new JButton("Refresh");
		this.refreshButton.setIcon(new ImageIcon("images/Re1.gif"));
		this.refreshButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				refreshList();				
			}
		});
		psouth.add(this.refreshButton);

		this.assignButton = new JButton("Assign");
		this.assignButton.setIcon(new ImageIcon("images/tick.png"));
		this.assignButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				assignSelected();
				refreshList();
			}
		});
		psouth.add(this.assignButton);


		this.removeButton = new JButton("Remove");
		this.removeButton.setIcon(new ImageIcon("images/delete.png"));
		this.removeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				removeSelected();
				refreshList();				
			}
		});
		psouth.add(this.removeButton);


		this.add (psouth,BorderLayout.SOUTH);

	}

	/**
	 * Rebuilds both vectors from the current map, so list index i always maps to imeis index i
	 * until the next refresh.
	 */
	private void refreshList() {

		this.imeis.clear();
		this.displayLines.clear();

		Iterator<String> refs = AnzeigeMaster.getInstance().getReferees().keySet().iterator();

		while(refs.hasNext()){
			String imei = refs.next();
			imeis.add(imei);
			// Each row shows the key, the referee number and the current assigned flag.
			displayLines.add(""+imei+ " (Referee "+AnzeigeMaster.getInstance().getReferees().get(imei).getRefnr()+") Assigned: "+AnzeigeMaster.getInstance().getReferees().get(imei).isIsassigned()+"");					
		}

		this.refereeList.setListData(this.displayLines);

	}

	private void assignSelected() {

		if(this.refereeList.getSelectedIndices().length>0){

			// The indices are only valid while the map matches the last refresh; an entry must
			// exist for each selected key.
			int[] indices =  this.refereeList.getSelectedIndices();

			for (int i = 0; i < indices.length; i++) {
				ScoringAuthObject sao = AnzeigeMaster.getInstance().getReferees().get(this.imeis.get(indices[i]));
				// A device is assigned only if it is not yet assigned and hasAssignedReferee
				// reports no assigned device for its referee number. Otherwise an error window
				// names whichever condition failed.
				if(!sao.isIsassigned() && !AnzeigeMaster.getInstance().hasAssignedReferee(sao.getRefnr())){
					sao.setIsassigned(true);
				}else{
					if(sao.isIsassigned()){
						new FehlerFenster("Entry "+sao.getImei()+" "+"Referee "+sao.getRefnr()+" is already assigned!");
					}
					else{
						new FehlerFenster(" Referee "+sao.getRefnr()+" is already assigned!");						
					}
				}
			}

			// Saves once after the loop, even if some selected entries were rejected.
			AnzeigeMaster.getInstance().saveRefereesToProps();

		}
	}

	private void removeSelected() {
		if(this.refereeList.getSelectedIndices().length>0){

			int[] indices =  this.refereeList.getSelectedIndices();

			for (int i = 0; i < indices.length; i++) {
				// Removes by key, not by index, so removing several entries does not shift the
				// keys still to be processed.
				AnzeigeMaster.getInstance().removeReferee(this.imeis.get(indices[i]));
			}

		}		
	}
}
