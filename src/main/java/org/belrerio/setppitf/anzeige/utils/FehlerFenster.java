/*
 * Shows a text in a non-modal, always-on-top information dialog on the Swing event thread, so the
 * constructor returns at once from any thread.
 */
package org.belrerio.setppitf.anzeige.utils;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Message window with OK; it does not block the caller.
 */
public class FehlerFenster {

	public FehlerFenster(final String text) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JDialog dialog = new JOptionPane(text, JOptionPane.INFORMATION_MESSAGE).createDialog(null, "SET Point Panel ITF");
				// The dialog that createDialog returns is modal; switching modality off keeps
				// setVisible from blocking the event thread.
				dialog.setModal(false);
				dialog.setAlwaysOnTop(true);
				dialog.setVisible(true);
			}
		});
	}

}
