package org.belrerio.setppitf.anzeige.version;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.belrerio.setppitf.anzeige.ressource.AnzeigeResource;
import org.belrerio.setppitf.anzeige.utils.JLinkLabel;

/** Tells that a newer version of the program is available */
@SuppressWarnings("serial")
public class SetVersionUpdateScreen extends JDialog {

	public SetVersionUpdateScreen(Frame owner) {
		super(owner, "SET Point Panel ITF - Update");
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JLabel label = new JLabel("<html><h2>A new version of SET Point Panel ITF is available!</h2>"
						+ "Please download it from:</html>");
				JPanel ptext = new JPanel(new BorderLayout());
				ptext.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
				ptext.add(label, BorderLayout.CENTER);
				ptext.add(new JLinkLabel(" http://set.vendor.example ", "http://set.vendor.example"), BorderLayout.SOUTH);
				JButton bok = new JButton(AnzeigeResource.getResourceString("general.ok"));
				bok.addActionListener(e -> dispose());
				JPanel pbuttons = new JPanel();
				pbuttons.add(bok);
				add(ptext, BorderLayout.CENTER);
				add(pbuttons, BorderLayout.SOUTH);
				setDefaultCloseOperation(DISPOSE_ON_CLOSE);
				pack();
				setLocationRelativeTo(null);
				setAlwaysOnTop(true);
				setVisible(true);
			}
		});
	}

}
