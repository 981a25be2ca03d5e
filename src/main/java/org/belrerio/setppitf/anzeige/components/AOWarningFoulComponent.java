/*
 * Shows a running warning count and foul count as Swing labels, driven by numeric opcodes that the
 * controller delivers to update(). The constructor builds the labels, adds itself to the
 * controller's listener list for its display mode, and then zeroes both counts. Each add or remove
 * opcode changes a counter and rewrites its value label. When logging is on, and on certain counts
 * when displayMode is not 0, it passes further opcodes back through the controller. changeSideLeft
 * and changeSideRight rebuild the content panel with each value after or before its name.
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

public class AOWarningFoulComponent extends JPanel implements IAnzeigeEventListener {
	private static final long serialVersionUID = -1295753154920288726L;

	/**
	 * Indexes the font arrays and picks the controller listener list; the constructor always
	 * replaces this default.
	 */
	private int displayMode = 3;

	private Color textColor = MainConstants.AO_COLOR;
	private Color backgroundColor;

	private JLabel warningsLabel = new JLabel("WA");
	private JLabel warningsValueLabel = new JLabel(" 0 ");

	private JLabel foulsLabel = new JLabel("FO");
	private JLabel foulsValueLabel = new JLabel(" 0 ");

	private JLabel minusLabel = new JLabel("MI");
	private JLabel minusValueLabel = new JLabel(" 0 ");

	private int warningCount = 0;
	private int foulCount = 0;

	private AnzeigeController controller;
	private boolean logging;

	private JPanel contentPanel;

	public AOWarningFoulComponent(Color pBackground, int displayMode, AnzeigeController controller, boolean logging) {
		this.backgroundColor = pBackground;
		this.displayMode = displayMode;
		this.controller = controller;
		this.logging = logging;

		// This panel paints no background of its own; contentPanel, filled with backgroundColor,
		// supplies the visible fill.
		setOpaque(false);
		setBackground(backgroundColor);

		// initComponent creates contentPanel, so changeSide, changeSideLeft and changeSideRight
		// must not run before it.
		initComponent();
		registerPanel();
		reset();
	}

	@Override
	public void registerPanel() {
		controller.getListeners(displayMode).add(this);
	}

	public void initComponent() {

		contentPanel = new JPanel();
		contentPanel.setBackground(backgroundColor);

		warningsLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_BIG[displayMode]);
		warningsValueLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_BIG[displayMode]);

		foulsLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_BIG[displayMode]);
		foulsValueLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_BIG[displayMode]);

		warningsLabel.setForeground(textColor);
		warningsValueLabel.setForeground(textColor);
		foulsLabel.setForeground(textColor);
		foulsValueLabel.setForeground(textColor);

		minusLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_BIG[displayMode]);
		minusValueLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_BIG[displayMode]);

		minusLabel.setForeground(textColor);
		minusValueLabel.setForeground(textColor);

		// The property is compared case-sensitively with exactly "true", and equals is called on
		// the getter's result, so that result must not be null.
		if (!AnzeigePropertiesHelper.getPpusesimpledesign().equals("true") && !logging) {
			changeSideLeft();
		} else {
			changeSideRight();
		}
		add(contentPanel);
	}

	public void changeSide(boolean changeSide) {
		if (changeSide)
			changeSideLeft();
		else changeSideRight();
	}

	public void changeSideLeft() {
		contentPanel.removeAll();
		// The default is a 2x2 grid: name cells left-aligned and value cells right-aligned, one
		// row per counter.
		contentPanel.setLayout(new GridLayout(2, 2, 20, 2));

		warningsLabel.setHorizontalAlignment(JLabel.LEFT);
		foulsLabel.setHorizontalAlignment(JLabel.LEFT);

		warningsValueLabel.setHorizontalAlignment(JLabel.RIGHT);
		foulsValueLabel.setHorizontalAlignment(JLabel.RIGHT);

		minusLabel.setHorizontalAlignment(JLabel.CENTER);
		minusValueLabel.setHorizontalAlignment(JLabel.CENTER);

		// In the full design without logging, the grid becomes one row of four cells, for example
		// WARNINGS | 2 | FOULS | 1, and the alignments flip so each name sits against its value.
		if (!AnzeigePropertiesHelper.getPpusesimpledesign().equals("true") && !logging) {
			contentPanel.setLayout(new GridLayout(1, 4, 20, 2));

			warningsLabel.setText("WARNINGS");
			foulsLabel.setText("FOULS");

			warningsLabel.setHorizontalAlignment(JLabel.RIGHT);
			foulsLabel.setHorizontalAlignment(JLabel.RIGHT);

			warningsValueLabel.setHorizontalAlignment(JLabel.LEFT);
			foulsValueLabel.setHorizontalAlignment(JLabel.LEFT);

			minusLabel.setHorizontalAlignment(JLabel.CENTER);
			minusValueLabel.setHorizontalAlignment(JLabel.CENTER);
		}

		contentPanel.add(warningsLabel);
		contentPanel.add(warningsValueLabel);
		contentPanel.add(foulsLabel);
		contentPanel.add(foulsValueLabel);

		contentPanel.revalidate();
		contentPanel.repaint();
	}

	/**
	 * Values come before names here; label texts are not reset, so after changeSideLeft the full
	 * words remain.
	 */
	public void changeSideRight() {
		contentPanel.removeAll();
		contentPanel.setLayout(new GridLayout(2, 2, 20, 2));

		warningsLabel.setHorizontalAlignment(JLabel.RIGHT);
		foulsLabel.setHorizontalAlignment(JLabel.RIGHT);

		warningsValueLabel.setHorizontalAlignment(JLabel.LEFT);
		foulsValueLabel.setHorizontalAlignment(JLabel.LEFT);

		minusLabel.setHorizontalAlignment(JLabel.CENTER);
		minusValueLabel.setHorizontalAlignment(JLabel.CENTER);

		contentPanel.add(warningsValueLabel);
		contentPanel.add(warningsLabel);
		contentPanel.add(foulsValueLabel);
		contentPanel.add(foulsLabel);

		contentPanel.revalidate();
		contentPanel.repaint();
	}


	/**
	 * Resets the warning and foul counts and updates the display
	 */

	public void reset() {
		warningCount = 0;
		foulCount = 0;
		updateWarnings();
		updateFouls();
	}

	/**
	 * Updates the display for the warning count
	 */
	public void updateWarnings() {
		// A count of zero or less shows a dash; a count of 2 shows "  2  ", padded with two spaces
		// on each side.
		if (warningCount > 0) {
			warningsValueLabel.setText("  " + warningCount + "  ");
		} else {
			warningsValueLabel.setText("  -  ");
		}
		warningsValueLabel.repaint();
	}

	/**
	 * Updates the display for the foul count
	 */
	public void updateFouls() {
		if (foulCount > 0) {
			foulsValueLabel.setText("  " + foulCount + "  ");
		} else {
			foulsValueLabel.setText("  -  ");
		}
		foulsValueLabel.repaint();
	}

	/**
	 * The value is not stored in this component; the label shows only what was last passed in.
	 */
	public void updateMinus(int i) {
		if (i > 0) {
			minusValueLabel.setText("  " + i + "  ");
		} else {
			minusValueLabel.setText("  -  ");
		}
		minusValueLabel.repaint();
	}

	/**
	 * Adds a warning and updates the display
	 */
	public void addWarning() {
		warningCount++;
		updateWarnings();
	}

	public void addFoul() {
		foulCount++;
		updateFouls();
	}

	public void removeWarning() {
		// The count never drops below zero; removing at zero leaves the label as it is.
		if (warningCount > 0) {
			warningCount--;
			updateWarnings();
		}
	}

	public void removeFoul() {
		if (foulCount > 0) {
			foulCount--;
			updateFouls();
		}
	}

	@Override
	public void update(int opcode, String text) {
		if (opcode == 130) {
			addWarning();
			if (logging)
				controller.notifyListeners(138, "1 WARNINGS:" + warningCount);
			// After the increment, every third warning (3, 6, 9...) sends opcode 7, unless
			// displayMode is 0.
			if (displayMode != 0 && getWarningcount() > 0 && getWarningcount() % 3 == 0)
				controller.notifyListeners(7, "");
		}

		if (opcode == 131) {
			removeWarning();
			if (logging)
				controller.notifyListeners(139, "1 WARNINGS:" + warningCount);
			// Opcode 153 is sent when removal leaves a remainder of 2 modulo 3, so it undoes the
			// opcode 7 from crossing a multiple of three: 3 to 2 sends it, and 2 to 1 does not.
			if (displayMode != 0 && getWarningcount() > 0 && getWarningcount() % 3 == 2)
				controller.notifyListeners(153, "");
		}

		if (opcode == 134) {
			addFoul();
			if (logging)
				controller.notifyListeners(142, "1 FOULS:" + foulCount);
			// Only the first three fouls send opcode 7; a fourth or later foul sends nothing.
			if (displayMode != 0 && getFoulcount() < 4) {
				controller.notifyListeners(7, "");
			}
		}

		if (opcode == 135) {
			// The count is captured first because removeFoul changes it. 153 fires only if it was
			// 1 to 3, so 3 to 2 fires, 4 to 3 does not, and removal at 0 does not.
			int before = getFoulcount();
			removeFoul();
			if (logging)
				controller.notifyListeners(143, "1 FOULS:" + foulCount);
			if (displayMode != 0 && before > 0 && before < 4)
				controller.notifyListeners(153, "");
		}
		if (opcode == 44) {
			reset();
		}
		// Text that is not a number is ignored, and the minus label keeps its old value.
		if (opcode == 208) {
			try {
				updateMinus(Integer.parseInt(text));
			} catch (NumberFormatException e) {
			}
		}
		// Resets only when the team mode property is exactly "true".
		if (opcode == 145) {
			if (AnzeigePropertiesHelper.getPpitfteammode().equals("true")) {
				reset();
			}
		}
	}

	public int getWarningcount() {
		return warningCount;
	}

	/**
	 * These setters change the counts without touching the labels; the new value shows on the next
	 * update call.
	 */
	public void setWarningcount(int warningcount) {
		this.warningCount = warningcount;
	}

	public int getFoulcount() {
		return foulCount;
	}

	public void setFoulcount(int foulcount) {
		this.foulCount = foulcount;
	}

}
