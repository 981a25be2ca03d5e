/*
 * Drives the running program's clock through the control panel's buttons, seconds field and
 * function keys, and checks that the clocks of the main and small views move together. All tests
 * share one program, started once in startProgram, so each test first sets its own seconds with
 * setSeconds. The clocks tick on their own, so the tests poll with waitFor, and the fixed sleeps
 * let at least one tick pass before a result is checked.
 */
package org.belrerio.setppitf.anzeige;

import static org.belrerio.setppitf.TestProgram.*;
import static org.junit.Assert.*;

import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.lang.reflect.Method;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

import org.belrerio.setppitf.anzeige.properties.helper.AnzeigePropertiesHelper;

/** The match clock on both views */
public class ClockTest {

	static AnzeigeControlPanel acp;
	static Anzeige main;
	static Anzeige small;

	@BeforeClass
	public static void startProgram() throws Exception {
		acp = start();
		main = acp.getAnzeigeMain();
		small = acp.getAnzeigeSmall();
	}

	/**
	 * Reset asks a yes/no question first, and only after Yes do the clocks take the value just
	 * written into the field.
	 */
	private static void setSeconds(String seconds) throws Exception {
		edt(() -> {
			((JTextField) field(acp, "tfsec")).setText(seconds);
			return null;
		});
		clickAndAnswer(field(acp, "breset"), JOptionPane.YES_OPTION);
	}

	/**
	 * Both views must agree, so running() and stopped() are not opposites: a state where only one
	 * clock runs satisfies neither.
	 */
	private static boolean running() {
		return main.getClock().isRunningTrue() && small.getClock().isRunningTrue();
	}

	private static boolean stopped() {
		return !main.getClock().isRunningTrue() && !small.getClock().isRunningTrue();
	}

	/** A key as the keyboard focus manager hands it to the control panel's key dispatcher */
	@SuppressWarnings("unchecked")
	static void key(AnzeigeControlPanel acp, int id, int code) throws Exception {
		// getKeyEventDispatchers is not public in KeyboardFocusManager, so reflection reaches the
		// registered dispatchers. Calling them directly means the keys act without any window
		// holding focus.
		Method dispatchers = KeyboardFocusManager.class.getDeclaredMethod("getKeyEventDispatchers");
		dispatchers.setAccessible(true);
		KeyEvent event = new KeyEvent(acp, id, System.currentTimeMillis(), 0, code, KeyEvent.CHAR_UNDEFINED);
		edt(() -> {
			for (KeyEventDispatcher dispatcher : (List<KeyEventDispatcher>) dispatchers.invoke(KeyboardFocusManager.getCurrentKeyboardFocusManager())) {
				dispatcher.dispatchKeyEvent(event);
			}
			return null;
		});
		idle();
	}

	private static void key(int code) throws Exception {
		key(acp, KeyEvent.KEY_RELEASED, code);
	}

	@Test
	public void startAndStopRunBothClocksAndSwitchTheButtons() throws Exception {
		setSeconds("90");
		assertEquals(90, main.getClock().getSecoundsact());
		assertEquals(90, small.getClock().getSecoundsact());

		click(acp, "bstart");
		waitFor(ClockTest::running, 3000);
		assertSame(field(acp, "bstop"), ((JPanel) field(acp, "pclockstartstop")).getComponent(0));
		assertFalse(((JButton) field(acp, "bresetall")).isEnabled());
		// Sleeping over a second lets at least one tick pass, so the later check for fewer than 90
		// seconds means something.
		Thread.sleep(1300);

		click(acp, "bstop");
		waitFor(ClockTest::stopped, 3000);
		Thread.sleep(700);
		assertTrue(main.getClock().getSecoundsact() < 90);
		assertEquals(small.getClock().getSecoundsact(), main.getClock().getSecoundsact());
		assertSame(field(acp, "bstart"), ((JPanel) field(acp, "pclockstartstop")).getComponent(0));
		assertTrue(((JButton) field(acp, "bresetall")).isEnabled());
	}

	@Test
	public void clockCountsDownToZeroAndStops() throws Exception {
		setSeconds("1");
		click(acp, "bstart");
		waitFor(ClockTest::running, 3000);
		waitFor(ClockTest::stopped, 4000);
		assertEquals(0, main.getClock().getSecoundsact());
		assertEquals(0, small.getClock().getSecoundsact());
		assertSame(field(acp, "bstart"), ((JPanel) field(acp, "pclockstartstop")).getComponent(0));
	}

	@Test
	public void keysStartStopAndChangeTheTime() throws Exception {
		setSeconds("60");
		key(KeyEvent.VK_F3);
		// F3 adds one second and F4 takes one away while the clock stands: 60 + 1 - 1 - 1 = 59.
		assertEquals(61, main.getClock().getSecoundsact());
		assertEquals(61, small.getClock().getSecoundsact());
		key(KeyEvent.VK_F4);
		key(KeyEvent.VK_F4);
		assertEquals(59, small.getClock().getSecoundsact());

		key(KeyEvent.VK_F1);
		waitFor(ClockTest::running, 3000);
		key(KeyEvent.VK_F3); // no manual change while running
		key(KeyEvent.VK_F2);
		waitFor(ClockTest::stopped, 3000);
		assertTrue(main.getClock().getSecoundsact() <= 59);
	}

	@Test
	public void stopDelayCountsDownOnTheButtonBeforeTheClockStops() throws Exception {
		// The stop delay is a shared setting, so the finally block puts it back to 0 for the tests
		// that follow.
		AnzeigePropertiesHelper.setPpitftimestopdelay("2");
		try {
			setSeconds("60");
			click(acp, "bstart");
			waitFor(ClockTest::running, 3000);
			click(acp, "bstop");
			Thread.sleep(500);
			assertTrue(running());
			// During the delay both clocks still run, and the stop button shows the countdown in
			// seconds followed by the F1 key hint.
			assertTrue(((JButton) field(acp, "bstop")).getText().endsWith("s [F1]"));
			waitFor(ClockTest::stopped, 4000);
		} finally {
			AnzeigePropertiesHelper.setPpitftimestopdelay("0");
		}
	}

	@Test
	public void theSignalSoundsTenSecondsBeforeTheEnd() throws Exception {
		// The listener is added before the start so that the event 42 message is caught. Starting
		// from 11 seconds, it must not come within the first half second, and it must come exactly
		// once with the message 10.
		List<String> signals = messages(acp, 42);
		setSeconds("11");
		click(acp, "bstart");
		waitFor(ClockTest::running, 3000);
		Thread.sleep(500);
		assertTrue(signals.isEmpty());
		waitFor(() -> !signals.isEmpty(), 3000);
		click(acp, "bstop");
		waitFor(ClockTest::stopped, 3000);
		assertEquals("[10]", signals.toString());
	}

	@Test
	public void aSecondsFieldThatIsNoNumberResetsToTwoMinutes() throws Exception {
		// A value with a colon is not a number of seconds, so the clocks and the field fall back
		// to 120.
		setSeconds("1:30");
		assertEquals(120, main.getClock().getSecoundsact());
		assertEquals(120, small.getClock().getSecoundsact());
		assertEquals("120", ((JTextField) field(acp, "tfsec")).getText());
	}

}
