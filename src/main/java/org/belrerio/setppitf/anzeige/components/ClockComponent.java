/*
 * Shows a countdown in a Swing panel as four seven-segment digits for minutes, seconds tens,
 * seconds units and tenths, with a colon label between minutes and seconds. The clock runs as a
 * Runnable: run() sleeps about 100 ms per step, subtracts the measured elapsed time from
 * remainingTime and redraws. When logging is on, it sends numbered notifications through the
 * controller, and after zero it can count a configured overtime. Remaining time is shared with the
 * controller through setLasttime/getLasttime: run() reads it on start, and syncTimeDelayed reloads
 * it afterwards. update() handles controller opcodes that set, reset, stop or adjust the time.
 */
package org.belrerio.setppitf.anzeige.components;

import java.awt.Color;
import java.awt.Font;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.belrerio.setppitf.anzeige.AnzeigeController;
import org.belrerio.setppitf.anzeige.constants.MainConstants;
import org.belrerio.setppitf.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setppitf.anzeige.matchtime.MatchtimeHelper;
import org.belrerio.setppitf.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setppitf.anzeige.utils.DateUtils;

public class ClockComponent extends JPanel implements Runnable, IAnzeigeEventListener {
	
	/**
	 * Overwritten by the constructor; it indexes MainConstants arrays, so it must be in their
	 * range.
	 */
	private int displayMode = 3;
	/**
	 * Used only for the per-second notification, so that call runs off the clock thread, in
	 * submission order.
	 */
	private ExecutorService executor = Executors.newSingleThreadExecutor();
	private static final long serialVersionUID = -1295753154920288726L;
	DecimalFormat secondFormat = new DecimalFormat("0");
	/**
	 * Volatile so a stopClock call from another thread is seen by the run loop.
	 */
	private volatile boolean running;
	long sleepInterval = 100;
	private Color timeColor = MainConstants.TIME_COLOR;
	/**
	 * The match time from MatchtimeHelper is multiplied by 1000 to get milliseconds; all times in
	 * this class are milliseconds.
	 */
	private long initialTime = MatchtimeHelper.getMatchtime() * 1000;
	
	private long remainingTime = initialTime;
	
	Segment7 minutesDigit;
	Segment7 secondTensDigit;
	Segment7 secondUnitsDigit;
	Segment7 tenthsDigit;
	JLabel separatorLabel;
	private AnzeigeController controller;
	private boolean logging;
	
	private ArrayList<String> startTimestamps = new ArrayList<String>();
	private ArrayList<String> endTimestamps = new ArrayList<String>();
	
	/**
	 * Constructor
	 * 
	 * @param background
	 *            Backgroundcolor of the component
	 * @param displayMode
	 *            display mode
	 * @param controller
	 *            the controller
	 */
	public ClockComponent(Color background, int displayMode, AnzeigeController controller, boolean log) {
		
		this.displayMode = displayMode;
		this.controller = controller;
		this.logging = log;
		
		// Chooses the idle color before initComponent, so the digits are created with it.
		checkBackground(true);
		setOpaque(true);
		setBackground(background);
		initComponent();
		
		// Adds this panel to the controller's listener list for its display mode, which is how
		// update receives opcodes.
		registerPanel();
		setTimeValue();
		repaintClock();
	}

	public void checkBackground(boolean idle) {
		// When idle and the property is "true", gray shades are used; otherwise any background
		// other than "black" gets white digits.
		if (idle && AnzeigePropertiesHelper.getPpcoloridleothercolor().equals("true")) {
			applyIdleColor();
		} else if (!AnzeigePropertiesHelper.getBackground().equals("black")) {
			timeColor = MainConstants.TIME_COLOR_WHITE;
		} else {
			timeColor = MainConstants.TIME_COLOR;
		}
	}

	private void applyIdleColor() {
		if (!AnzeigePropertiesHelper.getBackground().equals("black")) {
			timeColor = Color.GRAY;
		} else {
			timeColor = Color.LIGHT_GRAY;
		}
	}

	public void setColor() {
		minutesDigit.setColornofocus(timeColor);
		secondTensDigit.setColornofocus(timeColor);
		secondUnitsDigit.setColornofocus(timeColor);
		separatorLabel.setForeground(timeColor);
		tenthsDigit.setColornofocus(timeColor);
	}

	/**
	 * true forces the delay-stop color; false restores the idle or running color depending on
	 * whether run is active.
	 */
	public void setColorDelayStop(boolean stop) {
		if (stop) {
			timeColor = MainConstants.TIME_COLOR_DELAYSTOP;
		} else {
			checkBackground(!isRunningTrue());
		}
		setColor();
	}

	@Override
	public void registerPanel() {
		controller.getListenersImp(displayMode).add(this);
	}
	

	/**
	 * Initialize the component
	 */
	public void initComponent() {
		
		minutesDigit = new Segment7(0, timeColor, timeColor, false, false, false, false, displayMode);
		secondTensDigit = new Segment7(0, timeColor, timeColor, false, false, false, false, displayMode);
		secondUnitsDigit = new Segment7(0, timeColor, timeColor, false, false, false, false, displayMode);
		tenthsDigit = new Segment7(0, timeColor, timeColor, false, false, false, false, displayMode);
		// The tenths digit gets a "." prefix or suffix through setAddstr, and below a smaller bold
		// font sized DISPLAY_SEGMENT_MAX_FACTOR[displayMode] * 10, aligned to the bottom.
		tenthsDigit.setAddstr(".");
		
		separatorLabel = new JLabel(":");
		separatorLabel.setHorizontalAlignment(SwingConstants.CENTER);
		separatorLabel.setVerticalAlignment(SwingConstants.CENTER);
		separatorLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_TEXT[displayMode]);
		separatorLabel.setForeground(timeColor);
		
		add(minutesDigit);
		add(separatorLabel);
		add(secondTensDigit);
		add(secondUnitsDigit);
		add(tenthsDigit);
		
		tenthsDigit.getLtime().setFont(
				new Font(Font.DIALOG, Font.BOLD, MainConstants.DISPLAY_SEGMENT_MAX_FACTOR[displayMode] * 10));
		tenthsDigit.getLtime().setVerticalAlignment(SwingConstants.BOTTOM);
	}
	
	/**
	 * Sets the inital time of the timer
	 * 
	 * @param milliseconds
	 *            time in milliseconds
	 */
	public void setTime(long milliseconds) {
		// Sets both the initial and the remaining time and stores it in the controller, so the
		// next run starts from it and isStart becomes true.
		initialTime = milliseconds;
		remainingTime = initialTime;
		controller.setLasttime(remainingTime);
	}
	
	/**
	 * Resets the values to the initial time
	 */
	public void reset() {
		remainingTime = initialTime;
		setTimeValue();
		repaintClock();
	}
	
	/**
	 * run method of timer thread Counts the time while sleeping to display the
	 * time values
	 */
	@Override
	public void run() {
		running = true;

		long lastsecondsact;
		long overtime = 0;
		long overtimecount = 0;
		boolean hadendsignal = false;

		try {
			// The property is in seconds; if it is not a number, overtime stays 0 and there is no
			// overtime phase.
			overtime = Integer.parseInt(AnzeigePropertiesHelper.getPpitftimeextension()) * 1000;
		} catch (NumberFormatException ex) {
			ex.printStackTrace();
		}

		// Starts from the controller's stored time, so one-second adjustments and earlier stops
		// carry over.
		remainingTime = controller.getLasttime();
		checkBackground(false);
		setColor();
		repaintClock();

		// "Start match" is sent only when starting from the initial time, not when resuming.
		if (remainingTime == initialTime) {
			if (logging) {
				controller.notifyListeners(188, getSecoundsact() + " Start match");
			}
		}
		startTimestamps.add(DateUtils.getDateFormatedShort());

		// && binds tighter than ||: the loop continues while running and either time remains or
		// overtime has not been used up.
		while (running && (remainingTime > 0 || overtime > 0 && overtimecount < overtime)) {

			long st1 = System.nanoTime();
			try {
				Thread.sleep(sleepInterval);
			} catch (InterruptedException ex) {
			}
			long st2 = System.nanoTime();

			if (running) {
				lastsecondsact = remainingTime;

				if (remainingTime < 0) {
					remainingTime = 0;
				}

				if (remainingTime > 0) {
					// Subtracts the measured sleep in milliseconds, not sleepInterval, so
					// oversleeping does not make the clock slow; a 103 ms sleep takes off 103 ms.
					remainingTime = remainingTime - ((st2 - st1) / 1000000);
					if (remainingTime < 0) {
						remainingTime = 0;
					}
					setTimeValue();
					repaintClock();
				} else {
					if (overtime > 0 && overtimecount < overtime) {
						// Overtime advances by the nominal interval, so 30 s of overtime lasts 300
						// iterations, however long each sleep really takes.
						overtimecount = overtimecount + sleepInterval;
					}
				}

				// Detects crossing a whole second: 10050 → 9950 gives 10 vs 9, so one notification
				// is sent.
				if ((lastsecondsact / 1000) != (remainingTime / 1000)) {
					if (logging) {
						executor.submit(() -> controller.notifyListeners(237, "" + getSecoundsact()));
					}
				}

				// Fires once, on the step that drops below 10 seconds.
				if (lastsecondsact >= 10000 && remainingTime < 10000) {
					if (logging) {
						controller.notifyListeners(42, "" + getSecoundsact());
						controller.notifyListeners(88, "Seconds left:" + getSecoundsact());
					}
				}

				// hadendsignal makes this fire once, on the first step at zero that has overtime
				// left.
				if (remainingTime == 0 && overtime > 0 && overtimecount < overtime && !hadendsignal) {
					hadendsignal = true;
					if (logging) {
						controller.notifyListeners(235, "" + remainingTime / 1000);
					}
				}
			}
		}
		
		if (logging) {
			// The final time is written back only when logging.
			controller.setLasttime(remainingTime);
		}
		
		// A clock stopped early ends with time left, so neither end branch fires; these two
		// separate a plain expiry from an expiry followed by overtime.
		if (remainingTime == 0 && !hadendsignal) {
			if (logging) {
				controller.notifyListeners(45, "" + remainingTime / 1000);
				controller.notifyListeners(43, "" + remainingTime / 1000);
				controller.notifyListeners(89, "");
				controller.notifyListenersDelay(191, "", 1000);
			}
		}
		if (remainingTime == 0 && hadendsignal) {
			if (logging) {
				controller.notifyListeners(236, "" + remainingTime / 1000);
				controller.notifyListeners(45, "" + remainingTime / 1000);
				controller.notifyListenersDelay(191, "", 1000);
			}
		}

		endTimestamps.add(DateUtils.getDateFormatedShort());

		// Reloads the controller's time 500 ms later if the clock has not been restarted.
		syncTimeDelayed();
		checkBackground(true);
		setColor();
		repaintClock();
	}
	
	/**
	 * Stops the timer
	 */
	public void stopClock() {
		running = false;
	}
	
	/**
	 * Sets the current time to the display elements
	 */
	public void setTimeValue() {
		// Example: 75300 ms gives totalSeconds 75, mins 1, tempSeconds 15, tens 1, units 5, tenths
		// 3.
		int totalSeconds = (int) (remainingTime / 1000);
		int mins = totalSeconds / 60;
		int tempSeconds = totalSeconds - mins * 60;
		int secondTensValue = tempSeconds / 10;
		int secondUnitsValue = totalSeconds - mins * 60 - secondTensValue * 10;
		int tenthsValue = (int) ((remainingTime - totalSeconds * 1000)/100);
		minutesDigit.setValue(mins);
		secondTensDigit.setValue(secondTensValue);
		secondUnitsDigit.setValue(secondUnitsValue);
		tenthsDigit.setValue(tenthsValue);
	}
	
	/**
	 * Repaints the display elements
	 */
	public void repaintClock() {
		minutesDigit.repaint();
		secondTensDigit.repaint();
		secondUnitsDigit.repaint();
		tenthsDigit.repaint();
	}
	
	/**
	 * Returns the current time in seconds
	 * 
	 * @return current time in seconds
	 */
	public int getSecoundsact() {
		// Rounds up to whole seconds: 9950 gives 10, 9000 gives 9.
		if (remainingTime % 1000 == 0) {
			return (int) remainingTime / 1000;
		} else {
			return (int) (remainingTime / 1000) + 1;
		}
	}
	
	/**
	 * Returns the initial time in seconds
	 * 
	 * @return initial time in seconds
	 */
	public int getSecoundsstart() {
		if (initialTime % 1000 == 0) {
			return (int) initialTime / 1000;
		} else {
			return (int) (initialTime / 1000) + 1;
		}
	}
	
	@Override
	public void update(int opcode, String text) {
		if (opcode == 0) {
			if (logging) {
				controller.notifyListeners(46, "Seconds left:" + getSecoundsact());
			}
		}

		if (opcode == 1) {
			if (logging) {
				controller.notifyListeners(47, "Seconds left:" + getSecoundsact());
			}
		}

		if (opcode == 2) {
			try {
				// text is decimal seconds, truncated to tenths: "12.34" gives 123 tenths, which is
				// 12300 ms. Any parse failure falls back to 120 s.
				BigDecimal dec = new BigDecimal(text);
				BigDecimal sec = new BigDecimal(10);
				int tenths = dec.multiply(sec).intValue();

				remainingTime = tenths * 100;

			} catch (Exception e) {
				e.printStackTrace();
				remainingTime = 120000L;
			}

			// The parsed value becomes the new initial time; reset then redraws it.
			setTime(remainingTime);
			reset();
			if (logging) {
				controller.notifyListeners(48, "Seconds left:" + getSecoundsact());
			}
		}
		// Stops the loop, returns to the initial time and empties both timestamp lists.
		if (opcode == 44) {
			stopClock();
			reset();
			clearTimestamps();
		}
		if (opcode == 111) {
			// In team mode, text holds whole seconds. Otherwise text is ignored, and the custom
			// property in seconds is used, or 60 s when it is empty.
			if (AnzeigePropertiesHelper.getPpitfteammode().equals("true")) {
				try {
					remainingTime = Integer.parseInt(text) * 1000;
				} catch (Exception e) {
					e.printStackTrace();
					remainingTime = 120000L;
				}
				setTime(remainingTime);
			} else {
				if (!AnzeigePropertiesHelper.getPpitfenchosentimecustom().equals("")) {
					setTime(Integer.parseInt(AnzeigePropertiesHelper.getPpitfenchosentimecustom()) * 1000);
				} else {
					setTime(60000L);
				}
			}
			reset();
		}
		if (opcode == 238) {
			// Stored in the controller as well, because run reads its starting time from there.
			remainingTime = remainingTime + 1000;
			controller.setLasttime(remainingTime);
			setTimeValue();
			repaintClock();
			if (logging)
				controller.notifyListeners(240, " ADD 1 SECOND -> Seconds left:" + getSecoundsact());
		}

		if (opcode == 239) {
			// Clamped at zero so the display never shows a negative time.
			remainingTime = Math.max(0, remainingTime - 1000);
			controller.setLasttime(remainingTime);
			setTimeValue();
			repaintClock();
			if (logging)
				controller.notifyListeners(241, " REMOVE 1 SECOND -> Seconds left:" + getSecoundsact());
		}
	}
	
	public boolean isRunningTrue() {
		return running;
	}

	private void clearTimestamps() {
		startTimestamps.clear();
		endTimestamps.clear();
	}

	public ArrayList<String> getClockstart() {
		return startTimestamps;
	}

	/**
	 * The setters replace the list references, and the getters return the live lists rather than
	 * copies.
	 */
	public void setClockstart(ArrayList<String> timestamps) {
		this.startTimestamps = timestamps;
	}

	public ArrayList<String> getClockend() {
		return endTimestamps;
	}

	public void setClockend(ArrayList<String> timestamps) {
		this.endTimestamps = timestamps;
	}

	public boolean isStart() {
		if (remainingTime == initialTime) {
			return true;
		} else {
			return false;
		}

	}

	public long getSecoundsactNormal() {
		return remainingTime;
	}

	public String getFormatedDateStringShort() {

		// Minutes and seconds are each taken modulo 60, so hours are dropped: 75300 ms gives
		// "1:15".
		long min = TimeUnit.MILLISECONDS.toMinutes(getSecoundsactNormal()) % TimeUnit.HOURS.toMinutes(1);
		long sec = TimeUnit.MILLISECONDS.toSeconds(getSecoundsactNormal()) % TimeUnit.MINUTES.toSeconds(1);

		return String.format("%01d:%02d", min, sec);

	}
	
	public String getFormatedDateStringShortLong() {

		long min = TimeUnit.MILLISECONDS.toMinutes(getSecoundsactNormal()) % TimeUnit.HOURS.toMinutes(1);
		long sec = TimeUnit.MILLISECONDS.toSeconds(getSecoundsactNormal()) % TimeUnit.MINUTES.toSeconds(1);

		int totalSeconds = (int) (remainingTime / 1000);
		int tenthsValue = (int) ((remainingTime - totalSeconds * 1000)/100);

		// Example: 75300 ms gives "1:15.3". When minutes are below 10, the format below drops the
		// leading zero; otherwise minutes use two digits.
		String toRet = String.format("%02d:%02d.%01d", min, sec, tenthsValue);
		
		if (min < 10)
		{
			toRet = String.format("%01d:%02d.%01d", min, sec, tenthsValue);
		}
		
		return toRet;

	}
	
	public void syncTimeDelayed() {
		// Each call creates its own Timer thread, which the task cancels after running once.
		Timer timer = new Timer("Timer");
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				// Skipped while the clock is running, so a restarted countdown is not overwritten
				// by the stored time.
				if (!isRunningTrue()) {
					remainingTime = controller.getLasttime();
					setTimeValue();
					checkBackground(true);
					setColor();
					repaintClock();
					System.out.println("Clock synced " + remainingTime + " -> " + getFormatedDateStringShortLong());
				}
				timer.cancel();
			}
		};
		timer.schedule(task, 500L);
	}

}
