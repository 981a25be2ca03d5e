/*
 * Shows modal yes/no question dialogs that stay on top and carry an icon image loaded from a
 * relative path, and reports the pressed button as a JOptionPane option constant. The second
 * variant shows a copy of the caller's combo box under the question and writes the chosen index
 * back to the original only when Yes is pressed, so No or closing leaves the caller's selection
 * untouched.
 */
package org.belrerio.setppitf.anzeige.utils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class OptionWindow {

	
	public OptionWindow() {
	}

	/**
	 * Returns YES_OPTION or NO_OPTION from the pressed button, and CLOSED_OPTION when the window
	 * is closed without a choice or any exception occurs.
	 */
	public static int optionShow(String text, Component comp) {
		try {
			final JOptionPane op = new JOptionPane(text, JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION);
			final JDialog dialog = op.createDialog(comp, "Attention");
			Image img = dialog.getToolkit().getImage("images/setlogo.png");
			// Waiting on the tracker lets the icon finish loading before it is set; an
			// interruption just goes on with whatever has loaded.
			MediaTracker mt = new MediaTracker(dialog);
			mt.addImage(img, 0);

			try {
				mt.waitForAll();
			} catch (InterruptedException ie) {
			}
			dialog.setIconImage(img);
			dialog.setAlwaysOnTop(true);
			dialog.setModal(true);
			dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			// The dialog is modal, so this call blocks and getValue below is read only after the
			// user has answered.
			dialog.setVisible(true);
			Object selectedValue = op.getValue();
			if (selectedValue == null) return JOptionPane.CLOSED_OPTION;
			// Anything that is not an Integer counts as closed.
			if (selectedValue instanceof Integer)
				return (Integer) selectedValue;
			return JOptionPane.CLOSED_OPTION;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return JOptionPane.CLOSED_OPTION;
	}

	/**
	 * Works like optionShow, but the message is a panel with the text above a copy of
	 * cbwintypesmain, so changing the copy leaves the main box alone until Yes confirms it.
	 */
	public static int optionShowWinnerWintype(String text, Component comp, JComboBox<String> cbwintypesmain) {
		try {
			JPanel panel = new JPanel();
			panel.setLayout(new BorderLayout());
			panel.add(new JLabel(text), BorderLayout.NORTH);
			JComboBox<String> cbwintypes = copyComboBox(cbwintypesmain);
			panel.add(cbwintypes, BorderLayout.CENTER);
			final JOptionPane op = new JOptionPane(panel, JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION);
			final JDialog dialog = op.createDialog(comp, "Attention");
			Image img = dialog.getToolkit().getImage("images/setlogo.png");
			MediaTracker mt = new MediaTracker(dialog);
			mt.addImage(img, 0);

			try {
				mt.waitForAll();
			} catch (InterruptedException ie) {
			}
			dialog.setIconImage(img);
			dialog.setAlwaysOnTop(true);
			dialog.setModal(true);
			dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			dialog.setVisible(true);
			Object selectedValue = op.getValue();
			if (selectedValue == null) return JOptionPane.CLOSED_OPTION;
			if (selectedValue instanceof Integer)
			{
				if ((Integer) selectedValue == JOptionPane.YES_OPTION) {
					try {
					// The choice is copied back by index, which matches because copyComboBox adds
					// the items in the same order; a failure here is ignored and the answer is
					// still returned.
					cbwintypesmain.setSelectedIndex(cbwintypes.getSelectedIndex());
					} catch (Exception e1) {}
				}
				return (Integer) selectedValue;
			}
			return JOptionPane.CLOSED_OPTION;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return JOptionPane.CLOSED_OPTION;
	}

	// Creates a new combo box holding the same items and selection as the given one
	private static JComboBox<String> copyComboBox(JComboBox<String> cbwintypesmain) {
		JComboBox<String> cbwintypes = new JComboBox<String>();
		for (int i=0;i<cbwintypesmain.getItemCount();i++)
		{
			cbwintypes.addItem(cbwintypesmain.getItemAt(i));
		}
		// An index of -1, from no selection or an empty box, leaves the copy unselected as well.
		cbwintypes.setSelectedIndex(cbwintypesmain.getSelectedIndex());
		return cbwintypes;
	}
	
}
