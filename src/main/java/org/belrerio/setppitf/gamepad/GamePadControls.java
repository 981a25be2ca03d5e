/*
 * Opens a small 600x200 window that prompts for a button assignment: a titled border names what is
 * being assigned and a large centered label shows the chosen button's name. GamePad sets the
 * border text, clears the action and sets redblue before showing it, reads redblue to decide which
 * score button the next press sets, then writes the name through setAction and calls close.
 */
package org.belrerio.setppitf.gamepad;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import org.belrerio.setppitf.anzeige.utils.GrafikDeviceUtils;

public class GamePadControls extends JFrame{

	private JPanel panel;
	private JLabel actionLabel ;
	private String deviceName;
	private TitledBorder border;
	
	public final static int RED = 1; 		// Color Red
	public final static int BLUE = 2; 		// Color Blue
	
	/**
	 * Tells GamePad which score button the next press assigns; RED unless set otherwise.
	 */
	private int redblue = RED; 					// Definition für Punkte für Entscheidungen
	private String action = "";				// Name des Button oder Achse bei Aktivierung
	
	public GamePadControls(String devicename){
		
		// hole die default Grösse des Bildschirms -> für Positionierung des Dialogs
		Dimension dim  = GrafikDeviceUtils.getDefaultScreenSize();
		// Centers a 600x200 window, e.g. on 1920x1080 the origin is (660, 440).
		this.setBounds((dim.width-600) / 2, (dim.height-200) / 2, 600, 200);
		
		Image img = this.getToolkit().getImage("images/setlogo.png");
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img,0);
    // Waits for the icon image to load; an interruption is ignored.
    try { mt.waitForAll(); } catch (InterruptedException ie) {}
   	this.setIconImage(img);
		
		// Fenster Titelzeile
		deviceName = devicename;
		this.setTitle(devicename);
		
		// WindowListener verarbeiten
      this.addWindowListener(new WindowAdapter()
      {
          public void windowClosing(WindowEvent e)
          {
          	close();
          }
      });
      
      // Display bauen
      buildUi();
	}
	
	/**
	 * Display aufbauen
	 */
	private void buildUi(){
		this.setLayout(new GridLayout(1, 1));
		panel = new JPanel();
		panel.setLayout(new GridLayout(1,1));
		// The border title starts as the device name until setBorderText replaces it.
		border = new TitledBorder(null, deviceName, TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD , 13));
		panel.setBorder(border);
		Font font = new Font("Dialog", Font.BOLD , 20);
		actionLabel = new JLabel("");
		actionLabel.setFont(font);
		actionLabel.setHorizontalAlignment(SwingConstants.CENTER);
		panel.add(actionLabel);
		this.add(panel);
	}

	/**
	 * Rahmentitel setzen
	 * @param title
	 */
	public void setBorderText(String title){
		border.setTitle(title);
		// A border is not a component, so the panel must repaint for the new title to appear.
		panel.repaint();
	}
	
	/**
	 * Action setzen
	 * @param action
	 */
	public void setAction(String action){
		actionLabel.setText(action);
		actionLabel.repaint();
	}
	
	/**
	 * get Redblue
	 * @return
	 */
	public int getRedblue() {
		return redblue;
	}
	
	/**
	 * set Redblue
	 * @param redblue
	 */
	public void setRedblue(int redblue) {
		this.redblue = redblue;
	}
	
	/**
	 * Close
	 */
	public void close()
	{
		this.setVisible(false);
		// GamePad keeps its reference, so a later setVisible(true) shows the same window again.
		this.dispose();
	}
}
