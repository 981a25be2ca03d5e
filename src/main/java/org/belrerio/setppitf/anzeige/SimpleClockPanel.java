/*
 * Shows a timer pop-up's side, its remaining time and a stop/close button. It registers itself as
 * the SimpleClockComponent's ITimer, so each tick arrives in updateTimerLabel. Updates are moved
 * to the event dispatch thread. With a control panel present, the seconds go to the AKA medical
 * time for side "RED" and to the AO medical time for any other side. Closing by button or window
 * stops the clock and writes the final seconds back once more.
 */
package org.belrerio.setppitf.anzeige;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.belrerio.setppitf.anzeige.components.SimpleClockComponent;
import org.belrerio.setppitf.anzeige.interfaces.ITimer;
import org.belrerio.setppitf.anzeige.ressource.AnzeigeResource;
import org.belrerio.setppitf.anzeige.utils.DateUtils;
import org.belrerio.setppitf.anzeige.utils.GrafikDeviceUtils;

/**
 * Control window of a timer pop-up (break, timer, medical time) on the operator's screen.
 * For a medical timer (side RED/BLUE) the seconds left are written back to the control panel.
 */
@SuppressWarnings("serial")
public class SimpleClockPanel extends JFrame implements ITimer {

	private SimpleClockComponent clock;
	private AnzeigeControlPanel cp;
	/**
	 * "RED" selects the AKA fields of the control panel; every other value selects the AO fields.
	 */
	private String side;
	private JLabel ltime = new JLabel("", SwingConstants.CENTER);

	public SimpleClockPanel(SimpleClockComponent clock, AnzeigeControlPanel cp, String side, Color color, int yOffset) {
		super("Timer " + side);
		this.clock = clock;
		this.cp = cp;
		this.side = side;

		JLabel lside = new JLabel(side, SwingConstants.CENTER);
		lside.setFont(new Font("Dialog", Font.BOLD, 20));
		// A null colour keeps the default label colour.
		if (color != null) {
			lside.setForeground(color);
		}
		ltime.setFont(new Font("Dialog", Font.BOLD, 30));
		// Shows the clock's current seconds before the first tick arrives.
		ltime.setText(DateUtils.getInjuryClock(clock.getSecoundsact()));

		JButton bstop = new JButton(AnzeigeResource.getResourceString("general.stop") + " / "
				+ AnzeigeResource.getResourceString("general.close"));
		bstop.addActionListener(e -> close());
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent event) {
				close();
			}
		});

		setLayout(new GridLayout(3, 1));
		add(lside);
		add(ltime);
		add(bstop);

		Dimension screen = GrafikDeviceUtils.getDefaultScreenSize();
		// A 300 x 160 window centred on the default screen and shifted down by yOffset, so several
		// pop-ups need not overlap.
		setBounds((screen.width - 300) / 2, (screen.height - 160) / 2 + yOffset, 300, 160);
		// Registered after ltime exists, so an immediate tick finds the label ready.
		clock.setTimerlabel(this);
		setAlwaysOnTop(true);
		setVisible(true);
	}

	public void updateTimerLabel(final String secondsLeft) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// secondsLeft must be a decimal integer; anything else throws inside the Runnable
				// on the event dispatch thread.
				int seconds = Integer.parseInt(secondsLeft);
				ltime.setText(DateUtils.getInjuryClock(seconds));
				// With cp null, only the label changes.
				if (cp != null) {
					if (side.equals("RED")) {
						cp.setAkainjurytimeact(seconds);
						cp.setTextInjuryTimeAka();
					} else {
						cp.setAoinjurytimeact(seconds);
						cp.setTextInjuryTimeAo();
					}
				}
			}
		});
	}

	/** Stops the timer, writes the time back and closes the timer pop-up and this window */
	private void close() {
		// The clock is stopped before its seconds are read, so the value written back is the final
		// one.
		clock.stopClock();
		updateTimerLabel("" + clock.getSecoundsact());
		clock.setVisible(false);
		clock.dispose();
		setVisible(false);
		dispose();
	}

}
