/*
 * Shows one number as large centered text in a transparent panel, with an optional prefix in front
 * of it. The constructor picks the font size from a mode-indexed factor table and the back color
 * from the background property. setValue and setValueClear then replace both the stored value and
 * the label text.
 */
package org.belrerio.setppitf.anzeige.components;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.belrerio.setppitf.anzeige.constants.MainConstants;
import org.belrerio.setppitf.anzeige.properties.helper.AnzeigePropertiesHelper;

public class Segment7 extends JPanel {

	private static final long serialVersionUID = -8949929843088635264L;

	private int mode = 3;
	private int value;
	private boolean focused;
	private int maxFactor = 9;
	private int minFactor = 5;

	private Color focusColor = MainConstants.ACTIVE_COLOR;
	private Color noFocusColor = MainConstants.AKA_COLOR;
	private Color backColor = MainConstants.BACK_COLOR;

	private JLabel label;

	// text shown in front of the value
	private String prefix = "";

	public Segment7() {
		this(0, MainConstants.ACTIVE_COLOR, MainConstants.AKA_COLOR, true, true, true, true, 3);
	}

	public Segment7(int digit, Color colorfocus, Color colornofocus, boolean ecomp, boolean efocus, boolean emouse,
			boolean ekey, int anzeigemode) {

		mode = anzeigemode;

		value = digit;

		focused = false;
		focusColor = colorfocus;
		noFocusColor = colornofocus;

		// Any background setting other than exactly "black" switches to the white back color.
		if (!AnzeigePropertiesHelper.getBackground().equals("black")) {
			backColor = MainConstants.BACK_COLOR_WHITE;
		}

		setBackground(backColor);

		// anzeigemode must be a valid index into both factor arrays, otherwise construction throws
		// ArrayIndexOutOfBoundsException.
		maxFactor = MainConstants.DISPLAY_SEGMENT_MAX_FACTOR[mode];
		minFactor = MainConstants.DISPLAY_SEGMENT_MIN_FACTOR[mode];

		setOpaque(false);

		label = new JLabel();
		label.setBackground(backColor);

		// The font is sized once here from maxFactor, e.g. a factor of 9 gives 180 point;
		// setFactor later changes only the stored factors, not this font.
		label.setFont(new Font("Dialog", Font.BOLD, 20 * maxFactor));
		label.setHorizontalAlignment(SwingConstants.CENTER);
		label.setVerticalAlignment(SwingConstants.CENTER);

		label.setForeground(colorfocus);

		label.setText(prefix + "0");
		setLayout(new GridLayout(1, 1));
		add(label);

	}

	/**
	 * Reapplies the foreground for the current focus state, so while unfocused the new color shows
	 * at once.
	 */
	public void setColornofocus(Color color) {
		noFocusColor = color;

		if (focused) {
			label.setForeground(focusColor);
		} else {
			label.setForeground(noFocusColor);
		}

	}

	public int getValue() {
		return value;
	}

	/**
	 * Text is prefix then value, e.g. prefix "P" and 5 give "P5"; a prefix changed by setAddstr
	 * shows only from the next call.
	 */
	public void setValue(int value) {
		this.value = value;
		label.setText(prefix + value);
	}

	/**
	 * Ignores the prefix and shows 10 as a dash and any other value as its digits, e.g. 7 shows
	 * "7".
	 */
	public void setValueClear(int value) {
		this.value = value;
		label.setText(value == 10 ? "-" : "" + value);
	}

	public void setFactor(int minfac, int maxfac) {

		maxFactor = maxfac;
		minFactor = minfac;
	}

	public JLabel getLtime() {
		return label;
	}

	public String getAddstr() {
		return prefix;
	}

	public void setAddstr(String addstr) {
		prefix = addstr;
	}

}
