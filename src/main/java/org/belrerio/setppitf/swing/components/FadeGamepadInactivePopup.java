/*
 * Borderless window that shows a single gamepad image on a white etched panel, centred on the
 * default screen at a fixed 640 by 401 size.
 */
package org.belrerio.setppitf.swing.components;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;
import javax.swing.border.EtchedBorder;

import org.belrerio.setppitf.anzeige.utils.GrafikDeviceUtils;

public class FadeGamepadInactivePopup extends JFrame {

	private static final long serialVersionUID = 1L;

	private JPanel panel;

	private int fadeStep = 0;
	
	private Timer fadeInTimer, fadeOutTimer;
	
	public FadeGamepadInactivePopup() {
		
		super();
		
		this.setUndecorated(true);
		
		this.buildPanel();
		
		Dimension d = GrafikDeviceUtils.getDefaultScreenSize();

		// Centring example: a 1920 by 1080 screen gives origin (640, 339), since integer division
		// drops the half pixel.
		this.setBounds((d.width-640)/2, (d.height-401)/2, 640, 401);
		
	}
	
	private void buildPanel() {

		panel = new JPanel();
		panel.setLayout(new GridLayout(1, 1));
		
		Font messageFont = new Font("Dialog", Font.BOLD, 20);
		
		panel.setBackground(Color.WHITE);

		// The image is loaded from a relative file path, so it resolves against the process's
		// working directory.
		JLabel image = new JLabel(new ImageIcon("images/gamepad-inactive-big.png"));
		
		panel.add(image);
				
		getContentPane().add(panel, BorderLayout.CENTER);
		
		panel.setBorder(new EtchedBorder());

	}

}
