/*
 * Static access to the settings held by AnzeigeMaster: each getter reads its key through get and
 * each setter writes through set. All values are strings. Callers compare them with "true",
 * "false" or "black", so any other spelling counts as the non-matching case. set changes only the
 * in-memory properties; nothing reaches disk until saveAnzeigeProps.
 */
package org.belrerio.setppitf.anzeige.properties.helper;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import org.belrerio.setppitf.anzeige.beans.AnzeigeMaster;

/**
 * Access to the settings (props/set.properties) of the AnzeigeMaster. The key is the
 * lower case name of the getter/setter; an absent key gives its default, never null.
 */
public class AnzeigePropertiesHelper {

	/** Release of this program (yyyymmdd), compared by the update check */
	public static final String SETPPITFVERSION = "20261201";

	/**
	 * Insertion order is kept, so setDefaults and any listing see the keys in this fixed order.
	 */
	private static final Map<String, String> DEFAULTS = new LinkedHashMap<String, String>();

	static {
		// Anzeige uses the dark palette only for the exact value "black".
		DEFAULTS.put("background", "black");
		DEFAULTS.put("fontsizenames", "");
		DEFAULTS.put("hideoptions", "false");
		DEFAULTS.put("language", "english");
		// Seconds as text; MatchtimeHelper truncates decimals, e.g. "90.5" gives 90, and uses 120
		// if the text does not parse.
		DEFAULTS.put("matchtime", "120");
		DEFAULTS.put("ppautostartnextround", "false");
		DEFAULTS.put("ppautowinnerpopup", "false");
		DEFAULTS.put("ppblinkonpoint", "false");
		DEFAULTS.put("ppcoloridleothercolor", "false");
		// "true" makes Anzeige show the nation code as text instead of the flag image.
		DEFAULTS.put("ppcountrycodenoflag", "false");
		DEFAULTS.put("ppenablegamepad", "true");
		// "false" lets Anzeige shrink names to fit; any other value keeps the size fixed.
		DEFAULTS.put("ppfixedtext", "false");
		DEFAULTS.put("ppgamepadconfig", "");
		DEFAULTS.put("ppitfbreaktime", "60");
		DEFAULTS.put("ppitfdrawdecisionmode", "true");
		DEFAULTS.put("ppitfenabledchangetimer", "true");
		DEFAULTS.put("ppitfenabledirectpoints", "true");
		DEFAULTS.put("ppitfenchosentimecustom", "");
		// Only "true" hides these views, and only on the full display.
		DEFAULTS.put("ppitfhidepointdiffview", "false");
		DEFAULTS.put("ppitfhidepointrefereeview", "false");
		DEFAULTS.put("ppitfmaxwarningenable", "false");
		DEFAULTS.put("ppitfminustwopointsmode", "false");
		DEFAULTS.put("ppitfreferees", "4");
		// Only "true" shows the team overview.
		DEFAULTS.put("ppitfteammode", "false");
		DEFAULTS.put("ppitfteammodetradtional", "false");
		DEFAULTS.put("ppitftimeextension", "0");
		DEFAULTS.put("ppitftimestopdelay", "0");
		DEFAULTS.put("ppnumberofrounds", "2");
		DEFAULTS.put("ppsetscoringappdevice", "");
		// When this is anything but "false", the small view also swaps sides on event 97.
		DEFAULTS.put("ppusesimpledesign", "false");
		DEFAULTS.put("timeincrease", "false");
		DEFAULTS.put("winnerpointoption", "1");
		DEFAULTS.put("itfv1timeout1", "");
		DEFAULTS.put("itfv1timeout2", "");
		DEFAULTS.put("itfv2timeout1", "");
		DEFAULTS.put("itfv2timeout2", "");
		DEFAULTS.put("itfv2timeout1openport", "");
		DEFAULTS.put("itfv2timeout2openport", "");
	}

	private static String get(String key) {
		try {
			// Any exception on the way to the properties, not only an absent key, gives the
			// default instead of failing.
			return AnzeigeMaster.getInstance().getAnzeigeprops().getProperty(key, DEFAULTS.get(key));
		} catch (Exception e) {
			return DEFAULTS.get(key);
		}
	}

	private static void set(String key, String value) {
		// Changes only the in-memory value; saveAnzeigeProps persists it.
		AnzeigeMaster.getInstance().getAnzeigeprops().setProperty(key, value);
	}

	public static void setDefaults() {
		// Overwrites every key listed in DEFAULTS, including values the user set; keys outside
		// DEFAULTS stay as they are.
		AnzeigeMaster.getInstance().getAnzeigeprops().putAll(DEFAULTS);
	}

	public static void saveAnzeigeProps() {
		try {
			// The props folder is created first; an existing one is kept. Failures are printed,
			// not thrown, so callers cannot tell whether saving worked.
			new File("props").mkdirs();
			AnzeigeMaster.getInstance().saveProps();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String getSetppitfversion() {
		return SETPPITFVERSION;
	}

	public static String getBackground() {
		return get("background");
	}

	public static void setBackground(String value) {
		set("background", value);
	}

	public static String getFontsizenames() {
		return get("fontsizenames");
	}

	public static void setFontsizenames(String value) {
		set("fontsizenames", value);
	}

	public static String getHideoptions() {
		return get("hideoptions");
	}

	public static void setHideoptions(String value) {
		set("hideoptions", value);
	}

	public static String getLanguage() {
		return get("language");
	}

	public static void setLanguage(String value) {
		set("language", value);
	}

	public static String getMatchtime() {
		// Read by the controller at construction to set its initial remaining time in ms.
		return get("matchtime");
	}

	public static void setMatchtime(String value) {
		set("matchtime", value);
	}

	public static String getPpautostartnextround() {
		return get("ppautostartnextround");
	}

	public static void setPpautostartnextround(String value) {
		set("ppautostartnextround", value);
	}

	public static String getPpautowinnerpopup() {
		return get("ppautowinnerpopup");
	}

	public static void setPpautowinnerpopup(String value) {
		set("ppautowinnerpopup", value);
	}

	public static String getPpblinkonpoint() {
		return get("ppblinkonpoint");
	}

	public static void setPpblinkonpoint(String value) {
		set("ppblinkonpoint", value);
	}

	public static String getPpcoloridleothercolor() {
		return get("ppcoloridleothercolor");
	}

	public static void setPpcoloridleothercolor(String value) {
		set("ppcoloridleothercolor", value);
	}

	public static String getPpcountrycodenoflag() {
		return get("ppcountrycodenoflag");
	}

	public static void setPpcountrycodenoflag(String value) {
		set("ppcountrycodenoflag", value);
	}

	/**
	 * No setter exists for this key, nor for drawdecisionmode, timeincrease or the timeout keys;
	 * only setDefaults or the stored properties change them.
	 */
	public static String getPpenablegamepad() {
		return get("ppenablegamepad");
	}

	public static String getPpfixedtext() {
		return get("ppfixedtext");
	}

	public static void setPpfixedtext(String value) {
		set("ppfixedtext", value);
	}

	public static String getPpgamepadconfig() {
		return get("ppgamepadconfig");
	}

	public static void setPpgamepadconfig(String value) {
		set("ppgamepadconfig", value);
	}

	public static String getPpitfbreaktime() {
		return get("ppitfbreaktime");
	}

	public static void setPpitfbreaktime(String value) {
		set("ppitfbreaktime", value);
	}

	public static String getPpitfdrawdecisionmode() {
		return get("ppitfdrawdecisionmode");
	}

	public static String getPpitfenabledchangetimer() {
		return get("ppitfenabledchangetimer");
	}

	public static void setPpitfenabledchangetimer(String value) {
		set("ppitfenabledchangetimer", value);
	}

	public static String getPpitfenabledirectpoints() {
		return get("ppitfenabledirectpoints");
	}

	public static void setPpitfenabledirectpoints(String value) {
		set("ppitfenabledirectpoints", value);
	}

	public static String getPpitfenchosentimecustom() {
		return get("ppitfenchosentimecustom");
	}

	public static void setPpitfenchosentimecustom(String value) {
		set("ppitfenchosentimecustom", value);
	}

	public static String getPpitfhidepointdiffview() {
		return get("ppitfhidepointdiffview");
	}

	public static void setPpitfhidepointdiffview(String value) {
		set("ppitfhidepointdiffview", value);
	}

	public static String getPpitfhidepointrefereeview() {
		return get("ppitfhidepointrefereeview");
	}

	public static void setPpitfhidepointrefereeview(String value) {
		set("ppitfhidepointrefereeview", value);
	}

	public static String getPpitfmaxwarningenable() {
		return get("ppitfmaxwarningenable");
	}

	public static void setPpitfmaxwarningenable(String value) {
		set("ppitfmaxwarningenable", value);
	}

	public static String getPpitfminustwopointsmode() {
		return get("ppitfminustwopointsmode");
	}

	public static void setPpitfminustwopointsmode(String value) {
		set("ppitfminustwopointsmode", value);
	}

	public static String getPpitfreferees() {
		// Referee count as text, default "4".
		return get("ppitfreferees");
	}

	public static void setPpitfreferees(String value) {
		set("ppitfreferees", value);
	}

	public static String getPpitfteammode() {
		return get("ppitfteammode");
	}

	public static void setPpitfteammode(String value) {
		set("ppitfteammode", value);
	}

	public static String getPpitfteammodetradtional() {
		return get("ppitfteammodetradtional");
	}

	public static void setPpitfteammodetradtional(String value) {
		set("ppitfteammodetradtional", value);
	}

	public static String getPpitftimeextension() {
		return get("ppitftimeextension");
	}

	public static void setPpitftimeextension(String value) {
		set("ppitftimeextension", value);
	}

	public static String getPpitftimestopdelay() {
		return get("ppitftimestopdelay");
	}

	public static void setPpitftimestopdelay(String value) {
		set("ppitftimestopdelay", value);
	}

	public static String getPpnumberofrounds() {
		// Number of rounds as text, default "2".
		return get("ppnumberofrounds");
	}

	public static void setPpnumberofrounds(String value) {
		set("ppnumberofrounds", value);
	}

	public static String getPpsetscoringappdevice() {
		return get("ppsetscoringappdevice");
	}

	public static void setPpsetscoringappdevice(String value) {
		set("ppsetscoringappdevice", value);
	}

	public static String getPpusesimpledesign() {
		return get("ppusesimpledesign");
	}

	public static void setPpusesimpledesign(String value) {
		set("ppusesimpledesign", value);
	}

	public static String getTimeincrease() {
		return get("timeincrease");
	}

	public static String getWinnerpointoption() {
		return get("winnerpointoption");
	}

	public static void setWinnerpointoption(String value) {
		set("winnerpointoption", value);
	}

	/**
	 * The four timeout keys and the two openport keys all default to empty text.
	 */
	public static String getItfv1timeout1() {
		return get("itfv1timeout1");
	}

	public static String getItfv1timeout2() {
		return get("itfv1timeout2");
	}

	public static String getItfv2timeout1() {
		return get("itfv2timeout1");
	}

	public static String getItfv2timeout2() {
		return get("itfv2timeout2");
	}

	public static String getItfv2timeout1openport() {
		return get("itfv2timeout1openport");
	}

	public static String getItfv2timeout2openport() {
		return get("itfv2timeout2openport");
	}

}
