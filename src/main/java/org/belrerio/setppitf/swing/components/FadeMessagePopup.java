/*
 * Borderless 600 by 50 dark banner with a logo and white bold text, centred horizontally at a
 * vertical position the caller chooses on the default screen. Callers set the text with setText
 * and show the banner with startFading or simplyShow. Clicking the text calls fadeOut, which hides
 * and disposes the window.
 */
package org.belrerio.setppitf.swing.components;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;
import javax.swing.border.EtchedBorder;

import org.belrerio.setppitf.anzeige.utils.GrafikDeviceUtils;

public class FadeMessagePopup extends JFrame {

	private static final long serialVersionUID = 1L;

	private JPanel panel;
	private JLabel messageLabel;
	
	private int fadeStep = 0;
	
	private Timer fadeInTimer, fadeOutTimer;
	
	public FadeMessagePopup(int y) {
		
		super();
		
		this.setUndecorated(true);
		
		this.buildPanel();
		
		Dimension d = GrafikDeviceUtils.getDefaultScreenSize();

		// Only the horizontal position is centred; y is used as given, e.g. a screen width of 1920
		// gives x 660.
		this.setBounds((d.width-600)/2, y, 600, 50);
		
	}

	/**
	 * Same as the one-argument constructor, but can show the window at once.
	 */
	public FadeMessagePopup(int y, boolean startDirectly) {
		
		super();
		
		this.setUndecorated(true);
		
		this.buildPanel();
		
		Dimension d = GrafikDeviceUtils.getDefaultScreenSize();

		this.setBounds((d.width-600)/2, y, 600, 50);
		
		if(startDirectly) {
			
			simplyShow();
			
		}
		
	}
	
	private void buildPanel() {
		
		this.panel = new JPanel();
		
		this.messageLabel = new JLabel("");
		Font messageFont = new Font("Dialog", Font.BOLD, 20);
		messageLabel.setFont(messageFont);	
		
		panel.setBackground(Color.DARK_GRAY);
		messageLabel.setBackground(Color.DARK_GRAY);
		messageLabel.setForeground(Color.WHITE);

		JLabel image = new JLabel(new ImageIcon("images/set-logo-chat-small-2.png"));
		
		panel.add(image);
		panel.add(messageLabel);
				
		getContentPane().add(panel, BorderLayout.CENTER);
		
		panel.setBorder(new EtchedBorder());
		
		// Only a click reacts; the other listener methods are empty.
		messageLabel.addMouseListener(new MouseListener() {

			@Override
			public void mouseClicked(MouseEvent e) {

				fadeOut();
				
			}

			@Override
			public void mousePressed(MouseEvent e) {
				
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				
			}

			@Override
			public void mouseEntered(MouseEvent e) {
				
			}

			@Override
			public void mouseExited(MouseEvent e) {

			}
			
		});
		
	}
	
	public void setText(String mymessage) {
		
		// Revalidating lets the panel's layout resize the label to fit the new text.
		this.messageLabel.setText(mymessage);
		
		this.messageLabel.repaint();
		this.panel.revalidate();
		
	}
	

	/**
	 * Shows the window at full visibility at once and keeps it above other windows.
	 */
	public void startFading() {
		
		this.setVisible(true);
		this.setAlwaysOnTop(true);
		
	}
	
	/**
	 * Hides immediately and disposes, releasing native window resources; a later setVisible(true)
	 * re-creates them.
	 */
	public void fadeOut() {
		
		this.setVisible(false);
		this.dispose();
		
	}

	/**
	 * Same effect as startFading.
	 */
	public void simplyShow() {
		
		this.setVisible(true);
		this.setAlwaysOnTop(true);
		
	}
	
	public void simplyHide() {
		
		this.setVisible(false);
		this.dispose();
		
	}
	
}
