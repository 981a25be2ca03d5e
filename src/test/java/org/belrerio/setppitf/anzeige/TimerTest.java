/*
 * Checks medical time, the signal timer, the break and extra time through the control panel and
 * the countdown windows they open. At class start, one listener is added to the controller's first
 * listener list; it keeps the messages of event 42 in a copy-on-write list, so the test can read
 * them while other threads add to them. After each test, every showing timer panel is closed with
 * its first button, so the next lookup starts without stale windows.
 */
package org.belrerio.setppitf.anzeige;

import static org.belrerio.setppitf.TestProgram.*;
import static org.belrerio.setppitf.anzeige.ressource.AnzeigeResource.getResourceString;
import static org.junit.Assert.*;

import java.awt.Window;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import org.belrerio.setppitf.anzeige.components.SimpleClockComponent;
import org.belrerio.setppitf.anzeige.constants.MainConstants;
import org.belrerio.setppitf.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setppitf.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setppitf.anzeige.settings.SettingsBreak;
import org.belrerio.setppitf.anzeige.settings.SettingsEnchosen;

/** Medical time, break, timer and extra time */
public class TimerTest {

	static AnzeigeControlPanel acp;
	static List<String> signals = new CopyOnWriteArrayList<String>();

	@BeforeClass
	public static void startProgram() throws Exception {
		acp = start();
		// Registered once for the whole class. Only event 42 is recorded, and registerPanel does
		// nothing.
		acp.getAcontrol().getListeners(0).add(new IAnzeigeEventListener() {
			public void update(int event, String message) {
				if (event == 42) {
					signals.add(message);
				}
			}

			public void registerPanel() {
			}
		});
	}

	@After
	public void closeTimers() throws Exception {
		for (Window window : Window.getWindows()) {
			if (window instanceof SimpleClockPanel && window.isShowing()) {
				click(find(window, JButton.class));
			}
		}
	}

	/**
	 * Waits up to three seconds for the countdown window and then returns it.
	 */
	private static SimpleClockComponent timer() throws Exception {
		waitFor(() -> window(SimpleClockComponent.class) != null, 3000);
		return window(SimpleClockComponent.class);
	}

	/** Sets the seconds in a settings window opened by the menu item */
	private static void settings(String item, Class<? extends Window> type, String seconds) throws Exception {
		click(menuItem(acp, item));
		Window window = window(type);
		edt(() -> {
			find(window, JTextField.class).setText(seconds);
			return null;
		});
		click(find(window, JButton.class));
	}

	@Test
	public void medicalTimeRunsInTheSideColourAndTheControlPanelFollows() throws Exception {
		// After two presses, RED's medical time label reads 1:02.
		click(acp, "bakainjurytimeadd");
		click(acp, "bakainjurytimeadd");
		JLabel label = field(acp, "lakainjurytime");
		assertEquals("1:02", label.getText());

		// Starting RED's medical time while the match clock runs stops the match clock. The
		// countdown uses RED's colour, its panel is labelled RED, and the control-panel label
		// follows it down to 1:00.
		click(acp, "bstart");
		click(acp, "bstartinjurytimeaka");
		waitFor(() -> !acp.getAnzeigeMain().getClock().isRunningTrue(), 3000);
		assertEquals(MainConstants.AKA_COLOR, field(timer(), "timeColor"));
		assertEquals("RED", ((JLabel) window(SimpleClockPanel.class).getContentPane().getComponent(0)).getText());
		waitFor(() -> label.getText().equals("1:00"), 4000);

		// closeTimers is called directly so the test can check that both windows are gone and that
		// at most 60 seconds of medical time remain.
		closeTimers();
		assertNull(window(SimpleClockComponent.class));
		assertNull(window(SimpleClockPanel.class));
		assertTrue(acp.getAkainjurytimeact() <= 60);
	}

	@Test
	public void timerSignalsAtTheWarnTimeAndAtZero() throws Exception {
		signals.clear();
		// A three-second timer warns at two seconds. Within six seconds the listener must receive
		// exactly two messages, "2" and then "0", and the timer must reach zero.
		edt(() -> {
			((JTextField) field(acp, "tfsectimer")).setText("3");
			((JTextField) field(acp, "tfsectimerwarn")).setText("2");
			return null;
		});
		click(acp, "btimer");
		SimpleClockComponent timer = timer();
		assertEquals(3, timer.getSecoundsact());
		waitFor(() -> timer.getSecoundsact() == 0 && signals.size() == 2, 6000);
		assertEquals("[2, 0]", signals.toString());
	}

	@Test
	public void breakUsesTheLengthOfItsSettingsWindow() throws Exception {
		// The break settings window saves 30, and the break countdown then starts at 30 with its
		// panel shown.
		settings(getResourceString("general.break"), SettingsBreak.class, "30");
		assertEquals("30", AnzeigePropertiesHelper.getPpitfbreaktime());
		click(acp, "bbreak");
		assertEquals(30, timer().getSecoundsact());
		assertNotNull(window(SimpleClockPanel.class));
	}

	@Test
	public void extraTimeSetsTheClockToItsLengthAndGoesToTheLastRound() throws Exception {
		// The first extra time puts both clocks at 60 seconds. After 45 is saved in its settings
		// window, extra time gives 45 and moves to the last round.
		clickAndAnswer(field(acp, "benchosen"), JOptionPane.YES_OPTION);
		assertEquals(60, acp.getAnzeigeMain().getClock().getSecoundsact());
		assertEquals(60, acp.getAnzeigeSmall().getClock().getSecoundsact());

		settings("Extra Time " + getResourceString("system.settings"), SettingsEnchosen.class, "45");
		clickAndAnswer(field(acp, "benchosen"), JOptionPane.YES_OPTION);
		assertEquals(45, acp.getAnzeigeMain().getClock().getSecoundsact());
		assertEquals(45, acp.getAnzeigeSmall().getClock().getSecoundsact());
		assertEquals(acp.getAnzeigeSmall().getMatchroundcomp().getNumberOfRounds(),
				acp.getAnzeigeMain().getMatchroundcomp().getActualRound());

		settings("Extra Time " + getResourceString("system.settings"), SettingsEnchosen.class, "4x"); // refused
		// Input that is not a number leaves the saved 45 unchanged.
		assertEquals("45", AnzeigePropertiesHelper.getPpitfenchosentimecustom());
	}

}
