/*
 * A dialog announces a newer version with a clickable link. Its content is built later on the
 * event thread and shown with the shared OK layout of SETLicenseInformationScreen.
 */
package org.belrerio.setppitf.anzeige.version;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.belrerio.setppitf.anzeige.utils.JLinkLabel;

/** Tells that a newer version of the program is available */
@SuppressWarnings("serial")
public class SetVersionUpdateScreen extends JDialog {

	public SetVersionUpdateScreen(Frame owner) {
		super(owner, "SET Point Panel ITF - Update");
		// Deferred through invokeLater, so the constructor returns before anything is added or
		// shown, and the dialog is always built on the event thread.
		SwingUtilities.invokeLater(() -> {
			JPanel ptext = new JPanel(new BorderLayout());
			ptext.add(new JLabel("<html><h2>A new version of SET Point Panel ITF is available!</h2>"
					+ "Please download it from:</html>"), BorderLayout.CENTER);
			ptext.add(new JLinkLabel(" http://set.vendor.example ", "http://set.vendor.example"), BorderLayout.SOUTH);
			SETLicenseInformationScreen.showWithOk(this, ptext);
		});
	}

}
