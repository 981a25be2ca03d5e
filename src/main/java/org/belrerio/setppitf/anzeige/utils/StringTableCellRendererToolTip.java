/*
 * Renders table cells as opaque labels showing the value's text, with table or selection colours,
 * a tooltip naming the score row, and a gray background for cells the caller marks as changed. The
 * caller owns the list of changed-cell keys and can update it between repaints, because each call
 * reads it again.
 */
package org.belrerio.setppitf.anzeige.utils;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

public class StringTableCellRendererToolTip extends JLabel implements TableCellRenderer {

	private ArrayList<String> changedColumns;
	private static final long serialVersionUID = 1726306445279166883L;
	
	public StringTableCellRendererToolTip(ArrayList<String> changedcolumns) {
		this.changedColumns = changedcolumns;
	}

	private Color highlightColor = new Color(160, 160, 255);

	public Component getTableCellRendererComponent(JTable table, Object value,
	boolean isSelected, boolean hasFocus, int row, int column) {
		try {
			// A null value throws here and is shown as empty text.
			setText(value.toString());
		} catch (Exception e) {
			setText("");
			}
		setOpaque(true);
		Border border = BorderFactory.createEmptyBorder(1, 1, 1, 1);
		setBorder(border);
		setFont(table.getFont());
		setForeground(table.getForeground());
		setBackground(table.getBackground());
		if (isSelected) {
			setBackground(table.getSelectionBackground());
			setForeground(table.getSelectionForeground());
		}
		// Focus gives the same colours as selection, so a focused cell looks selected.
		if (hasFocus) {
			setBackground(table.getSelectionBackground());
			setForeground(table.getSelectionForeground());
		}
		// Rows after the third get no label, so their tooltip begins with ": ".
		String rowtext="";
		if (row==0) rowtext="Score 1";
		if (row==1) rowtext="Score 2";
		if (row==2) rowtext="Score 3";
		setToolTipText(rowtext+": "+getText());

		// cells listed as "row_column" are marked as changed
		if (changedColumns.contains(row+"_"+column)) {
			// Gray is set last, so it overrides selection colours. For example, the key "1_2"
			// grays row 1, column 2.
			setBackground(Color.GRAY);
		}

		return this;
	}

}
