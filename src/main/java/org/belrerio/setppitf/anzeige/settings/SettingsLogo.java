/*
 * Opens a fixed 300 by 200 window that shows the program name with a logo image, plus a button
 * that closes it.
 */
package org.belrerio.setppitf.anzeige.settings;

import java.awt.BorderLayout;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;

import org.belrerio.setppitf.anzeige.AnzeigeController;
import org.belrerio.setppitf.anzeige.ressource.AnzeigeResource;

/** Logo window: shows the logo of the program */
@SuppressWarnings("serial")
public class SettingsLogo extends JFrame {

	public SettingsLogo(AnzeigeController acontrol) {
		super("logo");
		JButton bclose = new JButton(AnzeigeResource.getResourceString("general.close"));
		bclose.addActionListener(e -> dispose());
		// The image path is relative, so it resolves against the working directory of the process;
		// without the file, the label shows only its text.
		add(new JLabel("SET Point Panel ITF", new ImageIcon("images/setlogo.png"), JLabel.CENTER), BorderLayout.CENTER);
		add(bclose, BorderLayout.SOUTH);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setSize(300, 200);
		setLocationRelativeTo(null);
		setVisible(true);
	}

}
