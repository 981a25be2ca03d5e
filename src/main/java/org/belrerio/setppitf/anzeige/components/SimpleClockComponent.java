/*
 * Runs a countdown in an undecorated, always-on-top frame that shows the remaining time as
 * minutes, colon, tens and units, using three Segment7 digits and a colon label. run, meant for
 * its own thread, lowers secondsLeft once per tickMillis, redraws the digits, feeds an optional
 * ITimer label and sends numbered notifications through the controller. update reacts to
 * controller events by logging, stopping or loading a new start time. The count thread and event
 * callers share secondsLeft, and stopClock ends the loop through the volatile running flag.
 */
package org.belrerio.setppitf.anzeige.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DecimalFormat;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.belrerio.setppitf.anzeige.AnzeigeController;
import org.belrerio.setppitf.anzeige.constants.MainConstants;
import org.belrerio.setppitf.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setppitf.anzeige.interfaces.ITimer;
import org.belrerio.setppitf.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setppitf.anzeige.utils.GrafikDeviceUtils;
import org.belrerio.setppitf.anzeige.utils.License;
import org.belrerio.setppitf.anzeige.version.Version;

public class SimpleClockComponent extends JFrame implements Runnable, IAnzeigeEventListener {

	private int mode = 3;

	private static final long serialVersionUID = -1295753154920288726L;

	DecimalFormat format = new DecimalFormat("0");

	/**
	 * Volatile so a stopClock call from another thread ends the run loop on its next check.
	 */
	private volatile boolean running;
	long tickMillis = 1000L;

	private Color timeColor = MainConstants.TIMER_DEFAULT_COLOR;
	private Color backColor = MainConstants.BACK_COLOR;
	private int startSeconds = 60;

	/** Sekunden für Anzeige **/
	private int secondsLeft = startSeconds;

	Segment7 minutesDigit;
	Segment7 tensDigit;
	Segment7 onesDigit;
	JLabel colonLabel;

	private AnzeigeController controller;
	/** Logging aktiv ? **/
	private boolean logging;

	private JPanel panel;

	/** ab wann soll eine Nachricht kommen **/
	private int warnSeconds = 0;

	/** Label, dem der Wert mitgeteilt wird **/
	private ITimer timerLabel;

	private Color overrideColor;

	/**
	 * The order matters: overrideColor is stored before checkBackground reads it, colors are
	 * chosen before initComponent builds the digits with them, and setUndecorated comes before
	 * setVisible because Swing rejects it on a displayable frame.
	 */
	public SimpleClockComponent(int anzeigemode, AnzeigeController acontrol, boolean log, Color coloroverrule) {
		super();

		mode = anzeigemode;
		controller = acontrol;
		logging = log;

		overrideColor = coloroverrule;

		setTitle(Version.getCopyright() + " (" + License.getLicense() + ")");

		Dimension screenSize = GrafikDeviceUtils.getDefaultScreenSize();
		// Centers a 600 by 300 window, e.g. on a 1920 by 1080 screen it sits at x 660, y 390.
		setBounds((screenSize.width - 600) / 2, (screenSize.height - 300) / 2, 600, 300);

		Image img = getToolkit().getImage("images/setlogo.png");
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		try {
			// Blocks until the icon image is loaded; an interrupt only ends the wait early.
			mt.waitForAll();
		} catch (InterruptedException e) {
		}
		setIconImage(img);

		checkBackground();

		setBackground(backColor);
		initComponent();

		setUndecorated(true);

		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent event) {
				// Stopping first makes a running count loop leave on its next check.
				SimpleClockComponent.this.stopClock();
				SimpleClockComponent.this.setVisible(false);
				SimpleClockComponent.this.dispose();
			}
		});

		setVisible(true);

		setAlwaysOnTop(true);
	}

	public void checkBackground() {
		if (!AnzeigePropertiesHelper.getBackground().equals("black")) {
			backColor = MainConstants.BACK_COLOR_WHITE;
			timeColor = MainConstants.TIME_COLOR_WHITE;
		} else {
			backColor = MainConstants.BACK_COLOR;
			timeColor = MainConstants.TIME_COLOR;
		}

		// Properties festgelegte Farben übertrumpfen alles
		if (overrideColor != null) {
			timeColor = overrideColor;
		}

	}

	@Override
	public void registerPanel() {
		// Adds this frame to the controller's listener list for its mode, which is how update
		// receives events.
		controller.getListeners(mode).add(this);
	}

	public void initComponent() {

		panel = new JPanel();
		panel.setOpaque(true);
		panel.setBackground(backColor);

		minutesDigit = new Segment7(0, timeColor, timeColor, false, false, false, false, mode);
		tensDigit = new Segment7(0, timeColor, timeColor, false, false, false, false, mode);
		onesDigit = new Segment7(0, timeColor, timeColor, false, false, false, false, mode);

		colonLabel = new JLabel(":");
		colonLabel.setHorizontalAlignment(SwingConstants.CENTER);
		colonLabel.setVerticalAlignment(SwingConstants.CENTER);
		colonLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_TEXT[mode]);
		colonLabel.setForeground(timeColor);

		// Added in display order, so the clock reads minutes, colon, tens, units.
		panel.add(minutesDigit);
		panel.add(colonLabel);
		panel.add(tensDigit);
		panel.add(onesDigit);

		JPanel jpmainhelp = new JPanel();
		jpmainhelp.setLayout(new GridLayout(1, 1));
		jpmainhelp.add(panel);
		add(jpmainhelp);
	}

	/** Set Timer and reset current seconds **/
	public void setTime(int seconds) {
		startSeconds = seconds;
		secondsLeft = startSeconds;
	}

	/** Set warning time for notification **/
	public void setWarn(int seconds) {
		warnSeconds = seconds;
	}

	/**
	 * Restores the start value and redraws the digits; it neither starts nor stops the count
	 * thread.
	 */
	public void reset() {
		secondsLeft = startSeconds;
		setTimeValue();
		repaintClock();
	}

	@Override
	public void run() {

		// The loop sleeps first, so the first second drops one tick after start; an interrupt only
		// cuts a sleep short and does not end the loop, which ends when stopped or when
		// secondsLeft reaches 0.
		running = true;

		while (running && secondsLeft > 0) {

			try {
				Thread.sleep(tickMillis);
			} catch (InterruptedException e) {
			}

			// Reports the value before this tick's decrement.
			controller.notifyListeners(88, "TIMER: Seconds left:" + secondsLeft);

			// Checked again because stopClock may have run during the sleep; without it a stopped
			// clock would still lose a second.
			if (running) {

				secondsLeft--;
				setTimeValue();
				repaintClock();

				// Send Notification
				if ((secondsLeft == warnSeconds) && (secondsLeft > 0)) {

					// Reached only when the count hits warnSeconds exactly and is above 0, so a
					// warnSeconds of 0 sends nothing here; the zero message comes after the loop.
					if (logging) {
						controller.notifyListeners(42, "" + secondsLeft);
					}
				}

				// running OSD
				if (timerLabel != null) {
					timerLabel.updateTimerLabel("" + secondsLeft);
				}

			}
		}

		// True only when the count ran out, not after an early stop; a start value of 0 skips the
		// loop and reaches this at once.
		if (secondsLeft == 0) {

			if (logging) {
				controller.notifyListeners(42, "" + secondsLeft);
				controller.notifyListeners(89, "");
			}

			try {
				// Holds the thread for two more ticks before run returns.
				Thread.sleep(tickMillis * 2);
			} catch (InterruptedException e) {
			}
		}

	}

	public void stopClock() {
		running = false;
		controller.notifyListeners(88, "TIMER: Stop Timer!");
	}

	public void setTimeValue() {

		// MMM:SS

		int minutes = secondsLeft / 60;
		// E.g. 125 seconds gives 2 minutes, 0 tens and 5 units, shown as 2:05; minutes are not
		// capped, so 754 seconds shows 12 in the minutes label.
		int secondTens = (secondsLeft - minutes * 60) / 10;
		int secondUnits = secondsLeft - (minutes * 60) - (secondTens * 10);

		minutesDigit.setValue(minutes);
		tensDigit.setValue(secondTens);
		onesDigit.setValue(secondUnits);
	}

	public void repaintClock() {

		minutesDigit.repaint();
		tensDigit.repaint();
		onesDigit.repaint();
	}

	public int getSecoundsact() {
		return secondsLeft;
	}

	public void setSecoundsact(int secoundsact) {
		secondsLeft = secoundsact;
	}

	/**
	 * Event 0 logs the remaining time, 1 stops the count, 2 loads a new start value from message;
	 * other event numbers do nothing.
	 */
	@Override
	public void update(int event, String message) {

		if (event == 0) {

			if (logging) {
				controller.notifyListeners(46, "Seconds left:" + getSecoundsact());
			}
		}

		if (event == 1) {

			stopClock();

			if (logging) {
				controller.notifyListeners(47, "Seconds left:" + getSecoundsact());
			}
		}

		if (event == 2) {

			try {
				// E.g. message "90" gives a 1:30 display; text that is not an integer falls back
				// to 120 seconds.
				secondsLeft = Integer.parseInt(message);
			} catch (Exception e) {
				e.printStackTrace();
				secondsLeft = 120;
			}

			// Makes the parsed value the new start and redraws it; a count thread that already
			// finished is not restarted.
			setTime(secondsLeft);
			reset();

			if (logging) {
				controller.notifyListeners(48, "Seconds left:" + getSecoundsact());
			}
		}

	}

	public ITimer getTimerlabel() {
		return timerLabel;
	}

	public void setTimerlabel(ITimer timerlabel) {
		this.timerLabel = timerlabel;
	}

	public int getSecoundsstart() {
		return startSeconds;
	}

	public void setSecoundsstart(int secoundsstart) {
		startSeconds = secoundsstart;
	}

}
