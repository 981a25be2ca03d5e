/*
 * Displays a signed score as a minus sign, a tens digit and a units digit built from seven-segment
 * panels, and reacts to events from the controller it registers with. The constructor creates the
 * segments, scales the digits for the current mode, adds everything to the panel and joins the
 * controller's listener list for that mode. Score setters all end in updatePoints(), which
 * computes the digits and repaints; point increases can also trigger a brief SwingWorker blink.
 * run() blinks indefinitely on a caller's thread until stopBlink() clears the shared flag.
 */
package org.belrerio.setppitf.anzeige.components;

import java.awt.Color;

import javax.swing.JPanel;
import javax.swing.SwingWorker;

import org.belrerio.setppitf.anzeige.AnzeigeController;
import org.belrerio.setppitf.anzeige.constants.MainConstants;
import org.belrerio.setppitf.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setppitf.anzeige.properties.helper.AnzeigePropertiesHelper;

public class AOComponent extends JPanel implements Runnable, IAnzeigeEventListener {

	private static final long serialVersionUID = -1295753154920288726L;
	private int mode = 3;
	private Color normalColor = MainConstants.AO_COLOR;
	private Color blinkColor;

	Segment7 minusSegment;
	Segment7 tensSegment;
	Segment7 unitsSegment;

	private int points = 0;
	/**
	 * Shared between run() and stopBlink(), which may run on different threads.
	 */
	private volatile boolean blinking;
	private long blinkInterval = 500;
	private AnzeigeController controller;
	private boolean logging = false;

	public AOComponent(Color blinkColor, int mode, AnzeigeController controller, boolean logging) {
		this.blinkColor = blinkColor;
		this.mode = mode;
		this.controller = controller;
		this.logging = logging;

		minusSegment = new Segment7(11, normalColor, normalColor, false, false, false, false, mode);
		tensSegment = new Segment7(0, normalColor, normalColor, false, false, false, false, mode);
		unitsSegment = new Segment7(0, normalColor, normalColor, false, false, false, false, mode);

		setOpaque(false);
		// A non-opaque panel does not fill its background, so this blink colour is not painted
		// behind the digits.
		setBackground(this.blinkColor);
		initComponent();
		registerPanel();
		if (!AnzeigePropertiesHelper.getPpusesimpledesign().equals("true") && logging == false) {
			tensSegment.setFactor((int) (MainConstants.DISPLAY_SEGMENT_MIN_FACTOR[mode] * 1.3), (int) (MainConstants.DISPLAY_SEGMENT_MAX_FACTOR[mode] * 1.3));
			unitsSegment.setFactor((int) (MainConstants.DISPLAY_SEGMENT_MIN_FACTOR[mode] * 1.3), (int) (MainConstants.DISPLAY_SEGMENT_MAX_FACTOR[mode] * 1.3));
		} 
	}

	@Override
	public void registerPanel() {
		// The panel is added to the list for its own mode, so it only receives that mode's
		// notifications.
		controller.getListeners(mode).add(this);
	}
	
	public void initComponent() {
		minusSegment.setVisible(false);
		tensSegment.setVisible(false);
		add(minusSegment);
		add(tensSegment);
		add(unitsSegment);
	}

	public void reset() {
		this.points = 0;
		this.updatePoints();
	}

	public void updatePoints() {
		// For 45 this gives tens 4 and units 5; for -45 truncation toward zero would give -4 and
		// -5, so the branch below uses the absolute value instead.
		int tens = this.points / 10;
		int units = this.points - (tens * 10);
		if (this.points < 0) {
			tens = Math.abs(this.points) / 10;
			units = Math.abs(this.points) - (tens * 10);
		}
		tensSegment.setValue(tens);
		tensSegment.setVisible(tens > 0);
		unitsSegment.setValue(units);
		if (this.points < 0) {
			// A negative score sets the sign segment to value 10 and shows it; otherwise it gets
			// 11 and is hidden.
			minusSegment.setValueClear(10);
			minusSegment.setVisible(true);
		} else {
			minusSegment.setValueClear(11);
			minusSegment.setVisible(false);
		}
		repaintao();
	}

	public void setBlinkColor(Color color) {
		// The sign segment is left out, so it stays at the normal colour during any blink.
		tensSegment.setColornofocus(color);
		unitsSegment.setColornofocus(color);
	}

	public void repaintao() {
		minusSegment.repaint();
		tensSegment.repaint();
		unitsSegment.repaint();
	}

	public void addPoint() {
		this.points++;
		this.updatePoints();
		blinkOnPoint();
	}

	public void removePoint() {
		this.points--;
		this.updatePoints();
	}

	public void addPoints(int po) {
		this.points += po;
		this.updatePoints();
		blinkOnPoint();
	}

	public void removePoints(int po) {
		this.points -= po;
		this.updatePoints();
	}

	public int getPoints() {
		return points;
	}

	public void setPoints(int po) {
		this.points = po;
		this.updatePoints();
	}

	@Override
	public void run() {
		blinking = true;
		for (int i = 0; blinking; i++) {
			try {
				Thread.sleep(blinkInterval);
			} catch (InterruptedException e) {
			}

			// Skips the colour change if stopBlink() was called while sleeping; afterwards the
			// loop exits and the normal colour is restored.
			if (blinking) {
				if (i % 2 == 0) {
					this.setBlinkColor(blinkColor);
				} else {
					this.setBlinkColor(normalColor);
				}
				repaintao();
			}
		}
		this.setBlinkColor(normalColor);
		repaintao();
	}

	public void stopBlink() {
		blinking = false;
	}

	// Infos holen vom Controller

	@Override
	public void update(int event, String message) {
		if (event == 8) {
			// Event 8 clears the score and, with logging on, forwards event 54.
			reset();
			if (logging == true)
				controller.notifyListeners(54, "");
		}

		// With logging on, events 9 to 24 are each forwarded as the event number plus 46, so 9
		// becomes 55 and 24 becomes 70.
		if ((event == 9) && (logging == true)) {
			controller.notifyListeners(55, "");
		}

		if ((event == 17) && (logging == true)) {
			controller.notifyListeners(63, "");
		}

		if ((event == 10) && (logging == true)) {
			controller.notifyListeners(56, "");
		}

		if ((event == 18) && (logging == true)) {
			controller.notifyListeners(64, "");
		}

		if ((event == 11) && (logging == true)) {
			controller.notifyListeners(57, "");
		}

		if ((event == 19) && (logging == true)) {
			controller.notifyListeners(65, "");
		}

		if ((event == 12) && (logging == true)) {
			controller.notifyListeners(58, "");
		}

		if ((event == 20) && (logging == true)) {
			controller.notifyListeners(66, "");
		}
		if ((event == 13) && (logging == true)) {
			controller.notifyListeners(59, "");
		}

		if ((event == 21) && (logging == true)) {
			controller.notifyListeners(67, "");
		}

		if ((event == 14) && (logging == true)) {
			controller.notifyListeners(60, "");
		}

		if ((event == 22) && (logging == true)) {
			controller.notifyListeners(68, "");
		}

		if ((event == 15) && (logging == true)) {
			controller.notifyListeners(61, "");
		}

		if ((event == 23) && (logging == true)) {
			controller.notifyListeners(69, "");
		}

		if ((event == 16) && (logging == true)) {
			controller.notifyListeners(62, "");
		}

		if ((event == 24) && (logging == true)) {
			controller.notifyListeners(70, "");
		}
		
		// Event 44 stops the blink loop and zeroes the score in any mode.
		if (event == 44) {
			stopBlink();
			reset();
		}
		// Event 145 resets only when the team-mode property reads "true".
		if (event == 145  && AnzeigePropertiesHelper.getPpitfteammode().equals("true")) {
			stopBlink();
			reset();
		}
	}

	private void blinkOnPoint() {
		// Without the blink-on-point property set to "true", adding points only redraws.
		if (AnzeigePropertiesHelper.getPpblinkonpoint().equals("true")) {
			new SwingWorker<String, Object>() {

				protected String blink() {
					int blinkcount = 2;
					// Two rounds of 300 ms in the blink colour and 300 ms in the normal colour,
					// finishing on the normal colour.
					for (int i = 0; i < blinkcount; i++) {
						setBlinkColor(blinkColor);
						repaintao();
						// Holding the worker's monitor is required for wait(), used here only as a
						// 300 ms delay.
						synchronized (this) {
							try {
								this.wait(300);
							} catch (Exception e) {
							}
						}
						setBlinkColor(normalColor);
						repaintao();
						synchronized (this) {
							try {
								this.wait(300);
							} catch (Exception e) {
							}
						}
					}

					return "";
				}

				@Override
				protected void done() {
				}

				@Override
				protected String doInBackground() throws Exception {
					// blink() runs on the SwingWorker's background thread; its empty result is
					// unused and done() does nothing.
					return this.blink();
				}
			}.execute();
		}
	}
}
