/*
 * Shows a 700x700 window with a freshly generated PIN and the scoring authentication URL as large
 * text at the top, a QR code of that same URL in the middle, and a close button at the bottom. The
 * constructor runs buildLayout before loadQrCode, because loadQrCode writes into the qrPanel that
 * buildLayout creates. The close button and the window's close box both end in closeWindow, which
 * hides and disposes the frame.
 */
package org.belrerio.setppitf.barcode;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.jdesktop.swingx.JXImagePanel;
import org.jdesktop.swingx.JXImagePanel.Style;
import org.belrerio.setppitf.anzeige.beans.AnzeigeMaster;
import org.belrerio.setppitf.anzeige.ressource.AnzeigeResource;
import org.belrerio.setppitf.anzeige.utils.GrafikDeviceUtils;

public class BarcodeDialog  extends JFrame implements ActionListener
{
	private static final long serialVersionUID = 3970362580306447158L;

	private JButton closeButton;

	private JXImagePanel qrPanel;
	
	private JLabel pinLabel;

	public BarcodeDialog()
	{
		
		// Fenster Titelzeile
		this.setTitle("Scoring APP Authentication");
		
		// hole die default Grösse des Bildschirms -> für Positionierung des Dialogs
		Dimension dim  = GrafikDeviceUtils.getDefaultScreenSize();
		// Centers the window on the default screen, e.g. on 1920x1080 the origin is ((1920-700)/2,
		// (1080-700)/2) = (610, 190).
		this.setBounds((dim.width-700) / 2, (dim.height-700) / 2, 700, 700);
		
		// Icon laden
		Image img = this.getToolkit().getImage("images/qrcode.jpg");
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img,0);
    // waitForAll blocks until the icon image has loaded, so a complete image is set as the frame
    // icon; an interruption is ignored and the icon is set anyway.
    try { mt.waitForAll(); } catch (InterruptedException ie) {}
   	this.setIconImage(img);

  	// baue die Oberfläche auf
		this.buildLayout();
		
		// Must follow buildLayout, since qrPanel is only created there.
		this.loadQrCode();
		
		// WindowListener verarbeiten
		this.addWindowListener(new WindowAdapter()
		{
			@Override
			public void windowClosing(WindowEvent event)
			{
				closeWindow();
			}
		});
	}
	
	/**
	 * baue die Oberfläche auf
	 */
	private void buildLayout()
	{
		// layout setzen
		this.setLayout(new BorderLayout());
		
		// The PIN is generated once, when the dialog is built, and lives only in this label's
		// text.
		pinLabel = new JLabel("PIN: " + AnzeigeMaster.getInstance().generateRandomPin());
		Font font1 = new Font("Dialog", Font.BOLD,	30); 
		pinLabel.setFont(font1);
		pinLabel.setHorizontalAlignment(SwingConstants.CENTER);
		
		JPanel pnorth = new JPanel();
		// Two rows: the PIN first, then the URL.
		pnorth.setLayout(new GridLayout(2, 1));
		pnorth.add(pinLabel);

		JLabel lurl = new JLabel("URL: " + AnzeigeMaster.getInstance().getServletScoringAuthUrlIP());
		lurl.setFont(font1);
		lurl.setHorizontalAlignment(SwingConstants.CENTER);
		pnorth.add(lurl);
		
		this.add(pnorth, BorderLayout.NORTH);

		qrPanel = new JXImagePanel();
		qrPanel.setOpaque(true);
		qrPanel.setMinimumSize(new Dimension(200, 200));
		qrPanel.setPreferredSize(new Dimension(200, 200));
		qrPanel.setStyle(Style.SCALED_KEEP_ASPECT_RATIO);
		this.add(qrPanel, BorderLayout.CENTER);
		

		closeButton = new JButton(AnzeigeResource.getResourceString("general.close"));
		closeButton.addActionListener(this);
		JPanel pbutton = new JPanel();
		pbutton.add(closeButton);
		this.add(pbutton, BorderLayout.SOUTH);
	}
	
	/**
	 * Generierung des QR Codes
	 */
	private void loadQrCode()
	{
		// der Wert für den QR-Code
		BufferedImage image = null;
		// The QR code encodes the same URL shown in the label, at 200x200 pixels to match the
		// panel's preferred size; any exception leaves the panel without an image.
		try { image = QrCode.generateQRCodeImage(AnzeigeMaster.getInstance().getServletScoringAuthUrlIP(), 200, 200); }
		catch(Exception ex) { image = null; }
		if (image != null)
		{
			qrPanel.setImage(image);
			qrPanel.setStyle(Style.SCALED_KEEP_ASPECT_RATIO);
		}
		else
		{
			qrPanel.setImage(null);
		}
	}

	@Override
	public void actionPerformed(ActionEvent event)
	{
		Object source = event.getSource();
		// Only closeButton has this frame registered as its listener, but the source is checked
		// anyway.
		if (source.equals(closeButton)) closeWindow();
	}

	/**
	 * beenden und Ressourcen freigeben
	 */
	private void closeWindow()
	{
		this.setVisible(false);
		// Dispose releases the native window resources after hiding it.
		this.dispose();
	}
}
