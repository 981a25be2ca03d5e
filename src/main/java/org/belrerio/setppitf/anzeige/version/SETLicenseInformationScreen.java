/*
 * A dialog shows the program version and the licence holder from License, adding install guidance
 * when License returns its no-licence text. showWithOk builds and shows such content dialogs and
 * is shared with the update screen.
 */
package org.belrerio.setppitf.anzeige.version;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.belrerio.setppitf.anzeige.ressource.AnzeigeResource;
import org.belrerio.setppitf.anzeige.utils.License;

/** Licence information shown at start */
@SuppressWarnings("serial")
public class SETLicenseInformationScreen extends JDialog {

	public SETLicenseInformationScreen(Frame owner) {
		super(owner, "SET Point Panel ITF - License");
		String text = "<html><h2>SET Point Panel ITF " + Version.VERSION + "</h2>License: " + License.getLicense();
		// This only works while the text here equals the fallback string in License.getLicense
		// exactly.
		if (License.getLicense().equals("NO VALID LICENSE")) {
			text += "<br><br>There is no valid license installed: the displays show \"NO VALID LICENSE\" as names."
					+ "<br>Install a license with the menu Point Panel " + AnzeigeResource.getResourceString("license.manager.title") + ".";
		}
		// "</html>" is appended last, so it closes the markup after the optional hint.
		showWithOk(this, new JLabel(text + "</html>"));
	}

	/** Shows the dialog centred and on top with the content and an OK button that closes it */
	static void showWithOk(JDialog dialog, JComponent content) {
		// Empty 10 pixel border as the margin around the content.
		content.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		JButton bok = new JButton(AnzeigeResource.getResourceString("general.ok"));
		bok.addActionListener(e -> dialog.dispose());
		JPanel pbuttons = new JPanel();
		pbuttons.add(bok);
		dialog.add(content, BorderLayout.CENTER);
		dialog.add(pbuttons, BorderLayout.SOUTH);
		// Closing the window disposes it, just as the OK button does.
		dialog.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		// pack must come before centring, because setLocationRelativeTo(null) uses the current
		// size; setVisible comes last so the dialog appears complete.
		dialog.pack();
		dialog.setLocationRelativeTo(null);
		dialog.setAlwaysOnTop(true);
		dialog.setVisible(true);
	}

}
