/*
 * A window whose test button sends event 42 with an empty message through the controller of the
 * main display, so the listeners registered there react as they do to that event; a second button
 * closes the window.
 */
package org.belrerio.setppitf.anzeige.settings;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

import org.belrerio.setppitf.anzeige.beans.AnzeigeMaster;
import org.belrerio.setppitf.anzeige.ressource.AnzeigeResource;

/** Sounds window: tests the signal of the main display */
@SuppressWarnings("serial")
public class SettingsSounds extends JFrame {

	public SettingsSounds() {
		super(AnzeigeResource.getResourceString("general.sounds"));
		JButton btest = new JButton(AnzeigeResource.getResourceString("general.sounds"), new ImageIcon("images/sound.png"));
		// The display and its controller are looked up through the singleton at click time, not
		// when the window is built.
		btest.addActionListener(e -> AnzeigeMaster.getInstance().getAnzeige().getAcontrol().notifyListeners(42, ""));
		JButton bclose = new JButton(AnzeigeResource.getResourceString("general.close"));
		bclose.addActionListener(e -> dispose());
		JPanel panel = new JPanel();
		panel.add(btest);
		panel.add(bclose);
		add(panel);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		pack();
		setLocationRelativeTo(null);
		setVisible(true);
	}

}
