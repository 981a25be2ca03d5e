/*
 * Checks that menu settings are written to props/set.properties and take effect in the control
 * panel and the displays. Also checks that the sound and logo windows open, that a language change
 * applies on the next load, and that actions reach both the log file and the log tab. Menu items
 * and buttons are found by field name. The saved helper rereads the whole file on every call, so
 * each assertion sees what was last written.
 */
package org.belrerio.setppitf.anzeige;

import static org.belrerio.setppitf.TestProgram.*;
import static org.belrerio.setppitf.anzeige.ressource.AnzeigeResource.getResourceString;
import static org.junit.Assert.*;

import java.awt.Color;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

import org.junit.BeforeClass;
import org.junit.Test;

import org.belrerio.setppitf.anzeige.beans.AnzeigeMaster;
import org.belrerio.setppitf.anzeige.settings.SettingsLogo;
import org.belrerio.setppitf.anzeige.settings.SettingsSounds;

/** Settings menu, saved to props/set.properties and applied; log */
public class SettingsTest {

	static AnzeigeControlPanel acp;

	@BeforeClass
	public static void startProgram() throws Exception {
		acp = start();
	}

	/**
	 * Loads the properties file anew from the working directory on every call. A missing key gives
	 * null.
	 */
	private static String saved(String key) throws Exception {
		Properties props = new Properties();
		try (FileInputStream in = new FileInputStream("props/set.properties")) {
			props.load(in);
		}
		return props.getProperty(key);
	}

	private static void menu(String item) throws Exception {
		click((AbstractButton) field(acp.getMainmenu(), item));
	}

	private static boolean enabled(String button) throws Exception {
		return ((JButton) field(acp, button)).isEnabled();
	}

	@Test
	public void checkBoxesAreSavedAndApplied() throws Exception {
		// Turning direct points off saves false and disables the score buttons, and a second click
		// enables them again.
		menu("directPointsItem");
		assertEquals("false", saved("ppitfenabledirectpoints"));
		assertFalse(enabled("bakaippon") || enabled("baofourm"));
		menu("directPointsItem");
		assertTrue(enabled("bakaippon"));

		menu("manualTimeChangeItem");
		assertEquals("false", saved("ppitfenabledchangetimer"));
		assertFalse(enabled("btimeadd") || enabled("breset"));

		// Hiding the point referee view saves true and hides the judge row on the main display,
		// and a second click shows it again.
		menu("hidePointRefereeItem");
		assertEquals("true", saved("ppitfhidepointrefereeview"));
		assertFalse(acp.getAnzeigeMain().getJudgePointsComponent().isVisible());
		menu("hidePointRefereeItem");
		assertTrue(acp.getAnzeigeMain().getJudgePointsComponent().isVisible());

		menu("otherColorIdleItem");
		assertEquals("true", saved("ppcoloridleothercolor"));
		// Start and then stop leave the clock idle. The test waits 800 ms more after it stops and
		// then expects light grey as the idle colour.
		click(acp, "bstart");
		click(acp, "bstop");
		waitFor(() -> !acp.getAnzeigeMain().getClock().isRunningTrue(), 3000);
		Thread.sleep(800);
		assertEquals(Color.LIGHT_GRAY, field(acp.getAnzeigeMain().getClock(), "timeColor"));
	}

	@Test
	public void radioItemsAreSavedAndApplied() throws Exception {
		// Three referees saves 3 and hides judge 4's button and label, and four referees restores
		// the button.
		menu("threeRefereesItem");
		assertEquals("3", saved("ppitfreferees"));
		assertFalse(((JButton) field(acp, "bakafour")).isVisible());
		assertFalse(((JLabel) field(acp.getAnzeigeMain().getJudgePointsComponent(), "judge4Label")).isVisible());
		menu("fourRefereesItem");
		assertTrue(((JButton) field(acp, "bakafour")).isVisible());

		menu("timeExtension2Item");
		assertEquals("2", saved("ppitftimeextension"));
		// A three-second stop delay saves 3 and makes the stop button's text end in [F1]. The
		// delay is set back to zero afterwards.
		menu("stopDelay3Item");
		assertEquals("3", saved("ppitftimestopdelay"));
		assertTrue(((JButton) field(acp, "bstop")).getText().endsWith("[F1]"));
		menu("stopDelay0Item");
	}

	@Test
	public void soundTestSoundsAndLogoWindows() throws Exception {
		// Opens the sounds window from its localized menu item and clicks its first button, then
		// opens the logo window from its item.
		click(acp, "bsoundtest");
		click(menuItem(acp, getResourceString("general.sounds")));
		assertNotNull(window(SettingsSounds.class));
		click(find(window(SettingsSounds.class), JButton.class));
		click(menuItem(acp, "logo"));
		assertNotNull(window(SettingsLogo.class));
	}

	@Test
	public void languageIsUsedFromTheNextStart() throws Exception {
		// Choosing German saves the language and asks for a restart, and the option-pane No button
		// is already in German.
		click(menuItem(acp, "deutsch"));
		try {
			waitFor(() -> messagesShowing().contains("Please restart the program to apply the change."), 3000);
			assertEquals("deutsch", saved("language"));
			assertEquals("Nein", UIManager.get("OptionPane.noButtonText"));

			// the next start loads the settings and the language
			AnzeigeMaster.getInstance().loadProps();
			AnzeigeMaster.getInstance().initLanguage();
			assertEquals("Stopp", getResourceString("general.stop"));
		} finally {
			AnzeigeMaster.getInstance().setLangueage("english");
		}
	}

	@Test
	public void actionsAreLoggedInTheTabAndTheFile() throws Exception {
		click(acp, "bakaippon");
		// The log file under log/ receives the same add-point line as the log tab.
		assertTrue(new String(Files.readAllBytes(Paths.get("log/point_panel_itf.log.0"))).contains("add point: 1 J1 -> 1"));

		// the log hands on each sanction under its own category
		List<String> records = messages(acp, 113);
		for (int event : new int[] { 61, 69, 62, 70 }) {
			((AnzeigeController) field(acp, "acontrol")).notifyListeners(event, "");
		}
		assertEquals("[RED  sanction C2 HC , RED  remove sanction C2 HC , RED  sanction C2 H , RED  remove sanction C2 H ]", records.toString());
	}

}
