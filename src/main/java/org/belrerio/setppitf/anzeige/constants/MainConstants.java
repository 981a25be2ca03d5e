/*
 * Shared colours, per-mode font and size-factor arrays, nation names with their three-letter
 * codes, and languages with their icons. The per-mode arrays all have the length of
 * DISPLAY_SEGMENT_MAX_FACTOR, which is 8, so a mode must lie from 0 to 7.
 */
package org.belrerio.setppitf.anzeige.constants;

import java.awt.Color;
import java.awt.Font;

/**
 * Colours, fonts, display modes, nations and languages of the displays.
 * Display mode 0 is the small view in the control panel, 1..DISPLAY_LABELS.length
 * the main display, 7 the timer pop-up.
 */
public class MainConstants {

	public static final Color AKA_COLOR = new Color(220, 0, 0);
	public static final Color AO_COLOR = new Color(0, 70, 230);
	public static final Color BACK_COLOR = new Color(0, 0, 0);
	public static final Color BACK_COLOR_WHITE = new Color(255, 255, 255);
	public static final Color NAME_COLOR = new Color(255, 255, 255);
	public static final Color NAME_COLOR_WHITE = new Color(30, 30, 30);
	public static final Color MATCHES_ROUND_COLOR = new Color(255, 255, 255);
	public static final Color SANKTIONS_COLOR = new Color(255, 200, 0);
	public static final Color SANKTIONS_COLOR_BLACK = new Color(60, 60, 60);
	public static final Color TIME_COLOR = new Color(255, 255, 0);
	public static final Color TIME_COLOR_WHITE = new Color(0, 0, 0);
	public static final Color TIME_COLOR_DELAYSTOP = new Color(255, 130, 0);
	public static final Color TIMER_DEFAULT_COLOR = new Color(255, 255, 0);
	public static final Color ACTIVE_COLOR = new Color(0, 200, 0);

	/** Resolutions of the main display, mode = index + 1 */
	public static final String[] DISPLAY_LABELS = { "800 x 600", "1024 x 768", "1280 x 720", "1280 x 1024",
			"1600 x 900", "1920 x 1080" };

	/** Size factor of the digits per display mode (digit font = 20 x factor) */
	public static final int[] DISPLAY_SEGMENT_MAX_FACTOR = { 2, 4, 5, 6, 7, 8, 9, 8 };
	/**
	 * One entry per mode, the same length as the max factors.
	 */
	public static final int[] DISPLAY_SEGMENT_MIN_FACTOR = { 1, 2, 3, 3, 4, 4, 5, 4 };

	/**
	 * Static fields are initialised in text order. These font arrays must stay below
	 * DISPLAY_SEGMENT_MAX_FACTOR, which fonts reads, or it would still be null.
	 */
	public static final Font[] DISPLAY_FONT_AKAAO_TEXT = fonts(20);
	/**
	 * Example: mode 0 gives 6 x 2 = 12 pt and mode 6 gives 6 x 9 = 54 pt.
	 */
	public static final Font[] DISPLAY_FONT_MATCHES_ROUND = fonts(6);
	public static final Font[] DISPLAY_FONT_AKAAO_SANKTIONS_BIG = fonts(3);
	/**
	 * At mode 0, 2 x 2 = 4 is raised to the 10 pt minimum.
	 */
	public static final Font[] DISPLAY_FONT_AKAAO_SANKTIONS_SMALL = fonts(2);

	/** 0 = size names automatically, 1 = fixed font size */
	public static final String[] TEXT_OPTIONS = { "Auto size text", "Fixed text size" };

	/**
	 * 47 names, index-aligned with NATIONSKURZ; e.g. index 15 is Germany and GER.
	 */
	public static final String[] NATIONS = { "Argentina", "Australia", "Austria", "Belgium", "Brazil", "Bulgaria",
			"Canada", "Chile", "Croatia", "Czech Republic", "Denmark", "England", "Estonia", "Finland", "France",
			"Germany", "Greece", "Hungary", "Ireland", "Italy", "Japan", "Kazakhstan", "Korea", "Latvia", "Lithuania",
			"Mexico", "Netherlands", "New Zealand", "Norway", "Poland", "Portugal", "Romania", "Russia", "Scotland",
			"Serbia", "Slovakia", "Slovenia", "South Africa", "Spain", "Sweden", "Switzerland", "Tajikistan", "Turkey",
			"Ukraine", "United States", "Uzbekistan", "Wales" };
	/**
	 * The codes follow the naming of the flag files in images/flags, as LANGUAGES_ICONS shows for
	 * ENG and GER.
	 */
	public static final String[] NATIONSKURZ = { "ARG", "AUS", "AUT", "BEL", "BRA", "BUL", "CAN", "CHI", "CRO",
			"CZE", "DEN", "ENG", "EST", "FIN", "FRA", "GER", "GRE", "HUN", "IRL", "ITA", "JPN", "KAZ", "KOR", "LAT",
			"LTU", "MEX", "NED", "NZL", "NOR", "POL", "POR", "ROU", "RUS", "SCO", "SRB", "SVK", "SLO", "RSA", "ESP",
			"SWE", "SUI", "TJK", "TUR", "UKR", "USA", "UZB", "WAL" };

	/** Languages whose resource bundle ships with the program */
	public static final String[] LANGUAGES = { "english", "deutsch" };
	/**
	 * Index-aligned with LANGUAGES.
	 */
	public static final String[] LANGUAGES_ICONS = { "images/flags/ENG.png", "images/flags/GER.png" };

	private static final int INJURYTIME_DEFAULT = 60;

	/** Medical time per competitor in seconds */
	public static int getINJURYTIME_DEFAULT() {
		return INJURYTIME_DEFAULT;
	}

	/**
	 * One bold Dialog font per mode, sized factor x the mode's max factor, with 10 pt as the
	 * minimum.
	 */
	private static Font[] fonts(int factor) {
		Font[] fonts = new Font[DISPLAY_SEGMENT_MAX_FACTOR.length];
		for (int i = 0; i < fonts.length; i++) {
			fonts[i] = new Font("Dialog", Font.BOLD, Math.max(10, factor * DISPLAY_SEGMENT_MAX_FACTOR[i]));
		}
		return fonts;
	}

}
