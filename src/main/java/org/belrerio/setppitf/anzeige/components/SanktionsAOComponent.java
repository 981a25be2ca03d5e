/*
 * Shows two rows of sanction markers, one row for C1 and one for C2, each a large prefix followed
 * by the C, K, HC and H labels in small type. The constructor picks the sanction colour from the
 * configured background, builds the label grid, then registers the panel with the controller under
 * its display mode. Controller events then enlarge and recolour single labels or put them back,
 * and event 44 restores every label through reset. The mode value indexes the font arrays, so it
 * must be a valid index for them.
 */
package org.belrerio.setppitf.anzeige.components;

import java.awt.Color;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.belrerio.setppitf.anzeige.AnzeigeController;
import org.belrerio.setppitf.anzeige.constants.MainConstants;
import org.belrerio.setppitf.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setppitf.anzeige.properties.helper.AnzeigePropertiesHelper;

public class SanktionsAOComponent extends JPanel implements IAnzeigeEventListener {

	private static final long serialVersionUID = -1295753154920288726L;
	/**
	 * Default only; the constructor always overwrites it with the given display mode, which
	 * selects the font size from the MainConstants font arrays.
	 */
	private int mode = 3;
	/**
	 * Used for the two prefixes and for any label that update has switched on.
	 */
	private Color aoColor = MainConstants.AO_COLOR;
	/**
	 * Colour of a label in its off state; checkBackground may replace it, so it must run before
	 * initComponent reads it.
	 */
	private Color sanktionsColor = MainConstants.SANKTIONS_COLOR;
	/**
	 * Set once in the constructor and painted behind both this panel and the inner grid panel.
	 */
	private Color backColor;

	private JLabel c1Prefix = new JLabel("C1: ");

	private JLabel c1C = new JLabel("C");
	private JLabel c1K = new JLabel("K");
	private JLabel c1Hc = new JLabel("HC");
	private JLabel c1H = new JLabel("H");

	private JLabel c2Prefix = new JLabel("C2: ");

	private JLabel c2C = new JLabel("C");
	private JLabel c2K = new JLabel("K");
	private JLabel c2Hc = new JLabel("HC");
	private JLabel c2H = new JLabel("H");

	private AnzeigeController controller;
	/** Logging aktiv ? **/
	private boolean logging;

	public SanktionsAOComponent(Color color, int anzeigemode, AnzeigeController acontrol, boolean log) {
		super();

		backColor = color;
		mode = anzeigemode;
		controller = acontrol;
		logging = log;

		// Runs before initComponent so the labels are first coloured with the colour chosen for
		// the current background.
		checkBackground();

		setOpaque(true);
		setBackground(backColor);
		initComponent();
		// Registered last, so the panel joins the controller's list only after its labels have
		// their fonts and colours.
		registerPanel();
	}

	/**
	 * Any background setting other than exactly "black" selects SANKTIONS_COLOR_BLACK; only
	 * "black" keeps SANKTIONS_COLOR, and the comparison is case sensitive.
	 */
	public void checkBackground() {
		if (!AnzeigePropertiesHelper.getBackground().equals("black")) {
			sanktionsColor = MainConstants.SANKTIONS_COLOR_BLACK;
		} else {
			sanktionsColor = MainConstants.SANKTIONS_COLOR;
		}
	}

	@Override
	public void registerPanel() {
		// Joins the listener list the controller keeps for this panel's display mode.
		controller.getListeners(mode).add(this);
	}

	/**
	 * GridLayout(2, 5) fills row by row, so the add order below puts C1 and its four labels in the
	 * first row and C2 with its four in the second.
	 */
	public void initComponent() {

		// The grid sits in its own panel, which is then added to this panel under JPanel's default
		// FlowLayout.
		JPanel panel = new JPanel();
		panel.setBackground(backColor);
		panel.setLayout(
				new GridLayout(2, 5));
		c1Prefix.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_BIG[mode]);
		c1C.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[mode]);
		c1K.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[mode]);
		c1Hc.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[mode]);
		c1H.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[mode]);

		c2Prefix.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_BIG[mode]);
		c2C.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[mode]);
		c2K.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[mode]);
		c2Hc.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[mode]);
		c2H.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[mode]);

		c1Prefix.setForeground(aoColor);
		c1C.setForeground(sanktionsColor);
		c1K.setForeground(sanktionsColor);
		c1Hc.setForeground(sanktionsColor);
		c1H.setForeground(sanktionsColor);

		c2Prefix.setForeground(aoColor);
		c2C.setForeground(sanktionsColor);
		c2K.setForeground(sanktionsColor);
		c2Hc.setForeground(sanktionsColor);
		c2H.setForeground(sanktionsColor);

		panel.add(c1Prefix);
		panel.add(c1C);
		panel.add(c1K);
		panel.add(c1Hc);
		panel.add(c1H);

		panel.add(c2Prefix);
		panel.add(c2C);
		panel.add(c2K);
		panel.add(c2Hc);
		panel.add(c2H);

		add(panel);
	}

	/**
	 * Puts every label back to its off state: prefixes big in aoColor, the other eight small in
	 * sanktionsColor, the same look initComponent sets up. Used for event 44.
	 */
	public void reset() {
		c1Prefix.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_BIG[mode]);
		c1C.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[mode]);
		c1K.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[mode]);
		c1Hc.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[mode]);
		c1H.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[mode]);

		c2Prefix.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_BIG[mode]);
		c2C.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[mode]);
		c2K.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[mode]);
		c2Hc.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[mode]);
		c2H.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[mode]);

		c1Prefix.setForeground(aoColor);
		c1C.setForeground(sanktionsColor);
		c1K.setForeground(sanktionsColor);
		c1Hc.setForeground(sanktionsColor);
		c1H.setForeground(sanktionsColor);

		c2Prefix.setForeground(aoColor);
		c2C.setForeground(sanktionsColor);
		c2K.setForeground(sanktionsColor);
		c2Hc.setForeground(sanktionsColor);
		c2H.setForeground(sanktionsColor);

		this.repaint();
	}

	@Override
	public void update(int event, String message) {

		// events 25-32 highlight a sanction, 33-40 switch it back off
		if (event == 25) {
			// On state: the label takes the big prefix font and the prefix colour.
			c1C.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_BIG[mode]);
			c1C.setForeground(aoColor);
			c1C.repaint();
		}

		if (event == 33) {
			c1C.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[mode]);
			c1C.setForeground(sanktionsColor);
			c1C.repaint();
		}

		if (event == 26) {
			c1K.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_BIG[mode]);
			c1K.setForeground(aoColor);
			c1K.repaint();
		}

		if (event == 34) {
			c1K.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[mode]);
			c1K.setForeground(sanktionsColor);
			c1K.repaint();
		}

		if (event == 27) {
			c1Hc.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_BIG[mode]);
			c1Hc.setForeground(aoColor);
			c1Hc.repaint();
		}

		if (event == 35) {
			c1Hc.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[mode]);
			c1Hc.setForeground(sanktionsColor);
			c1Hc.repaint();
		}

		if (event == 28) {
			c1H.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_BIG[mode]);
			c1H.setForeground(aoColor);
			c1H.repaint();
		}

		if (event == 36) {
			c1H.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[mode]);
			c1H.setForeground(sanktionsColor);
			c1H.repaint();
		}

		if (event == 29) {
			c2C.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_BIG[mode]);
			c2C.setForeground(aoColor);
			c2C.repaint();
		}

		if (event == 37) {
			c2C.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[mode]);
			c2C.setForeground(sanktionsColor);
			c2C.repaint();

		}

		if (event == 30) {
			c2K.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_BIG[mode]);
			c2K.setForeground(aoColor);
			c2K.repaint();
		}

		if (event == 38) {
			c2K.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[mode]);
			c2K.setForeground(sanktionsColor);
			c2K.repaint();
		}

		if (event == 31) {
			c2Hc.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_BIG[mode]);
			c2Hc.setForeground(aoColor);
			c2Hc.repaint();
		}

		if (event == 39) {
			c2Hc.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[mode]);
			c2Hc.setForeground(sanktionsColor);
			c2Hc.repaint();

		}

		if (event == 32) {
			c2H.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_BIG[mode]);
			c2H.setForeground(aoColor);
			c2H.repaint();
		}
		if (event == 40) {
			c2H.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_SMALL[mode]);
			c2H.setForeground(sanktionsColor);
			c2H.repaint();
		}

		// Clears all markers at once, whatever their current state.
		if (event == 44) {

			reset();
		}

	}

}
