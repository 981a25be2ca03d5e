package org.belrerio.setppitf.anzeige.version;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.GregorianCalendar;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

import org.belrerio.setppitf.anzeige.utils.DateUtils;
import org.belrerio.setppitf.anzeige.utils.GrafikDeviceUtils;
import org.belrerio.setppitf.anzeige.utils.JLinkLabel;
import org.belrerio.setppitf.anzeige.utils.License;

public class Version extends JFrame implements ActionListener {

	private static final long serialVersionUID = -769281623838165806L;

	/**
	 * Public and not final; the title label shows whatever value it holds when the frame is built.
	 */
	public static String VERSION = "v 4.0.0";

	JButton okButton = new JButton("    Ok    ");
	JPanel topPanel = new JPanel();
	JPanel centerPanel = new JPanel();
	JPanel bottomPanel = new JPanel();
	Image iconImage;
	JLinkLabel websiteLink = new JLinkLabel(" http://set.vendor.example ", "http://set.vendor.example");

	public Version() {
		Container cp = getContentPane();

		Dimension screenSize = GrafikDeviceUtils.getDefaultScreenSize();
		// On a 1920 by 1080 screen, for example, the frame starts at (610, 340).
		setBounds((screenSize.width - 700) / 2, (screenSize.height - 400) / 2,
				700, 400);
		BorderLayout bord = new BorderLayout();
		cp.setLayout(bord);
		setIconImage(iconImage);
		setTitle("About SET Point Panel ITF");
		setBackground(Color.LIGHT_GRAY);

		JPanel pbild = new JPanel();
		JLabel bild = new JLabel();
		bild.setIcon(new ImageIcon("images/wkvlogo-klein-old.png"));
		bild.setBorder(new BevelBorder(BevelBorder.LOWERED));
		pbild.add(bild);
		// A grid with one row gains a column for each added component, so the title and the logo
		// sit side by side in equal halves.
		topPanel.setLayout(new GridLayout(1, 1));
		JPanel panel11 = new JPanel();
		Font font = new Font("Dialog", Font.BOLD, 20);
		panel11.setLayout(new BorderLayout());
		JLabel lversion = new JLabel();
		lversion.setFont(font);
		lversion.setText(" SET Point Panel ITF " + VERSION);
		panel11.add(lversion, BorderLayout.CENTER);
		topPanel.add(panel11);
		topPanel.add(pbild);
		cp.add(topPanel, BorderLayout.NORTH);

		JLabel ltext = new JLabel();
		// HTML lets the label break onto several lines at each br tag.
		String text = "<html>";

		text = text + "License: " + License.getLicense() + "<br><br>";

		text = text + "Copyright " + getCopyright() + ". All rights reserved.<br>";

		text = text + "For questions and further informations:<br>";
		text = text + "Contact: admin@vendor.example<br><br>";
		text = text + "For news and updates please visit:<br></html>";
		ltext.setText(text);
		centerPanel.setLayout(new BorderLayout());
		centerPanel.add(ltext, BorderLayout.CENTER);
		// The blank label in WEST only indents the text from the left edge.
		centerPanel.add(new JLabel(" "), BorderLayout.WEST);
		centerPanel.add(websiteLink, BorderLayout.SOUTH);
		cp.add(centerPanel, BorderLayout.CENTER);

		okButton.addActionListener(this);
		bottomPanel.add(okButton);
		cp.add(bottomPanel, BorderLayout.SOUTH);

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent event) {
				setVisible(false);
				dispose();
			}
		});

		// The constructor shows the frame itself, so creating a Version is enough to display it.
		setVisible(true);
		setAlwaysOnTop(true);
	}

	public void actionPerformed(ActionEvent ae) {
		Object source = ae.getSource();
		// Only the Ok button registers this listener; events from any other source are ignored.
		if (source.equals(okButton)) {
			setVisible(false);
			dispose();
		}
	}

	public static int getCurrentYear() {
		// Uses the default time zone and locale.
		GregorianCalendar cal = new GregorianCalendar();
		return cal.get(GregorianCalendar.YEAR);
	}

	
	public static String getCopyright() {
		// The start year is fixed at 2000, while the end year and the short date in brackets from
		// DateUtils are computed on every call.
		return "SET (c) Vendor Company 2000-" + getCurrentYear() + " (" + DateUtils.getDateFormatedShort() + ")";
	}

}
