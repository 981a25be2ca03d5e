/*
 * Builds one match display from the clock, judge points, side points, sanctions, round and team
 * components, and keeps it in step with the numbered events of an AnzeigeController. When small is
 * set, the content goes into a host panel and the instance is handed to AnzeigeMaster. Otherwise
 * it becomes the content of its own window, placed through GrafikDeviceUtils. The display joins
 * the normal listener list of its mode only after every component exists. update then maps event
 * numbers onto the components: it starts or stops the clock, copies round results into the side
 * points, blinks the leader, outlines a side or swaps the sides. Names are cached so they can be
 * redrawn when the font size changes.
 */
package org.belrerio.setppitf.anzeige;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;
import java.util.Arrays;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.SourceDataLine;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

import org.belrerio.setppitf.anzeige.beans.AnzeigeMaster;
import org.belrerio.setppitf.anzeige.components.AKAComponent;
import org.belrerio.setppitf.anzeige.components.AKAWarningFoulComponent;
import org.belrerio.setppitf.anzeige.components.AOComponent;
import org.belrerio.setppitf.anzeige.components.AOWarningFoulComponent;
import org.belrerio.setppitf.anzeige.components.ClockComponent;
import org.belrerio.setppitf.anzeige.components.JudgePointsComponent;
import org.belrerio.setppitf.anzeige.components.MatchRoundComponent;
import org.belrerio.setppitf.anzeige.components.TeamOverview;
import org.belrerio.setppitf.anzeige.constants.MainConstants;
import org.belrerio.setppitf.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setppitf.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setppitf.anzeige.utils.GrafikDeviceUtils;
import org.belrerio.setppitf.anzeige.utils.License;
import org.belrerio.setppitf.anzeige.version.Version;

/**
 * Display of a match: the main display on its own window (projector) or the small view
 * drawn into a panel of the control panel.
 */
@SuppressWarnings("serial")
public class Anzeige extends JFrame implements IAnzeigeEventListener {

	/**
	 * Shared event bus; the same instance goes to every component, so their events reach each
	 * other and this display.
	 */
	private AnzeigeController acontrol;
	/**
	 * Index into the per-mode font arrays of MainConstants, which hold 8 entries, so it must lie
	 * from 0 to 7; also the key of the listener lists.
	 */
	private int mode;
	/**
	 * True for the view inside a host panel; it decides placement, the components' logging flag,
	 * which view sends follow-up events, and whether dispose deregisters.
	 */
	private boolean small;
	private String title;

	private ClockComponent clock;
	private JudgePointsComponent judgePointsComponent;
	private AKAComponent akacomp;
	private AOComponent aocomp;
	private AKAWarningFoulComponent akawarningfoulcomp;
	private AOWarningFoulComponent aowarningfoulcomp;
	private TeamOverview teamOverview;
	private MatchRoundComponent matchroundcomp;

	/**
	 * setName renders names and category as HTML; aka and ao show either a flag image or the
	 * nation code as text.
	 */
	private JLabel lnameaka = new JLabel("", SwingConstants.CENTER);
	private JLabel lnameao = new JLabel("", SwingConstants.CENTER);
	private JLabel lcategory = new JLabel("", SwingConstants.CENTER);
	private JLabel aka = new JLabel("", SwingConstants.CENTER);
	private JLabel ao = new JLabel("", SwingConstants.CENTER);

	/**
	 * One row of two cells; changeSide re-adds the two side panels in swapped order.
	 */
	private JPanel sides = new JPanel(new GridLayout(1, 2));
	private JPanel pakaside = new JPanel();
	private JPanel paoside = new JPanel();

	/**
	 * A 6 px empty border has the same insets as the 6 px line border of events 155 and 156, so
	 * outlining a side does not shift the layout.
	 */
	private static final Border SIDE_BORDER = BorderFactory.createEmptyBorder(6, 6, 6, 6);

	/**
	 * Starts false, so the AKA panel begins in the left cell.
	 */
	private boolean akaOnRight = false;
	/**
	 * Base name font size of the full display, replaced through setNameFontSize; the small view
	 * uses the mode font size instead.
	 */
	private int nameFontSize = 50;
	/**
	 * Last values passed to setNames, in the order AKA, AO, category, kept so setNameFontSize can
	 * redraw them.
	 */
	private String[] names = { "", "", "" };

	private int akanr;
	private int aonr;
	private String matchid = "";

	public Anzeige(AnzeigeController acontrol, int mode, String title, boolean small) {
		this(acontrol, mode, title, small, null);
	}

	/**
	 * host must be non-null when small is true, because the content is added to it; the full
	 * window does not use it.
	 */
	public Anzeige(AnzeigeController acontrol, int mode, String title, boolean small, JPanel host) {
		super(title);
		this.acontrol = acontrol;
		this.mode = mode;
		this.small = small;
		this.title = title;

		// The content is built before either placement, so it exists when it is added to the host
		// or set as content pane.
		JPanel content = initComponents();

		if (small) {
			host.setLayout(new GridLayout(1, 1));
			host.add(content);
			host.revalidate();
			AnzeigeMaster.getInstance().setAnzeige(this);
		} else {
			setContentPane(content);
			setWindowTitle();
			Image img = Toolkit.getDefaultToolkit().getImage("images/setlogo.png");
			setIconImage(img);
			// Closing only hides the window; the instance and its listener registration stay.
			setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
			// Bounds are set before setVisible so the window first appears with them.
			GrafikDeviceUtils.setExternalDeviceBounds(this);
			setVisible(true);
		}

		// Registration comes last; an event dispatched earlier would find clock and the other
		// component fields still null.
		registerPanel();
	}

	private JPanel initComponents() {
		// Only the exact value "black" selects the dark palette; any other value, including an
		// empty one, selects the white palette.
		Color bg = AnzeigePropertiesHelper.getBackground().equals("black") ? MainConstants.BACK_COLOR
				: MainConstants.BACK_COLOR_WHITE;
		Color text = AnzeigePropertiesHelper.getBackground().equals("black") ? MainConstants.NAME_COLOR
				: MainConstants.NAME_COLOR_WHITE;
		// Each component gets the small flag as its logging switch, so only the components of the
		// small view have it on.
		boolean logging = small;

		clock = new ClockComponent(bg, mode, acontrol, logging);
		judgePointsComponent = new JudgePointsComponent(bg, mode, acontrol, logging);
		akacomp = new AKAComponent(bg, mode, acontrol, logging);
		aocomp = new AOComponent(bg, mode, acontrol, logging);
		akawarningfoulcomp = new AKAWarningFoulComponent(bg, mode, acontrol, logging);
		aowarningfoulcomp = new AOWarningFoulComponent(bg, mode, acontrol, logging);
		// TeamOverview is created before MatchRoundComponent because that component receives it.
		teamOverview = new TeamOverview(bg, mode);
		matchroundcomp = new MatchRoundComponent(bg, mode, acontrol, logging, teamOverview);

		// All five labels start with the mode's round font; setName later replaces the font of the
		// names and the category.
		Font namefont = MainConstants.DISPLAY_FONT_MATCHES_ROUND[mode];
		for (JLabel label : new JLabel[] { lnameaka, lnameao, lcategory, aka, ao }) {
			label.setForeground(text);
			label.setFont(namefont);
		}
		// After the shared colour loop, the two name labels switch to the side colours.
		lnameaka.setForeground(MainConstants.AKA_COLOR);
		lnameao.setForeground(MainConstants.AO_COLOR);

		initSide(pakaside, bg, lnameaka, aka, akacomp, akawarningfoulcomp);
		initSide(paoside, bg, lnameao, ao, aocomp, aowarningfoulcomp);
		sides.setBackground(bg);
		sides.add(pakaside);
		sides.add(paoside);

		JPanel top = new JPanel(new BorderLayout());
		top.setBackground(bg);
		top.add(lcategory, BorderLayout.NORTH);
		top.add(clock, BorderLayout.CENTER);

		JPanel bottom = new JPanel();
		bottom.setBackground(bg);
		bottom.add(matchroundcomp);
		bottom.add(judgePointsComponent);
		bottom.add(teamOverview);
		judgePointsComponent.setBackground(bg);
		matchroundcomp.setBackground(bg);

		JPanel content = new JPanel(new BorderLayout());
		content.setBackground(bg);
		content.add(top, BorderLayout.NORTH);
		content.add(sides, BorderLayout.CENTER);
		content.add(bottom, BorderLayout.SOUTH);

		// Applies the team-mode and hide settings once at build time; events 222, 223 and 231
		// apply them again later.
		showTeamOverview();
		showHiddenParts();
		return content;
	}

	/**
	 * Stacks name, flag, points and sanctions top to bottom, with the two labels centred
	 * horizontally.
	 */
	private void initSide(JPanel side, Color bg, JLabel name, JLabel flag, JPanel points, JPanel sanctions) {
		side.setLayout(new BoxLayout(side, BoxLayout.Y_AXIS));
		side.setBackground(bg);
		side.setBorder(SIDE_BORDER);
		name.setAlignmentX(CENTER_ALIGNMENT);
		flag.setAlignmentX(CENTER_ALIGNMENT);
		side.add(name);
		side.add(flag);
		side.add(points);
		side.add(sanctions);
	}

	@Override
	public void registerPanel() {
		acontrol.getListeners(mode).add(this);
	}

	/** The small view leaves the controller with everything it registered */
	@Override
	public void dispose() {
		// Only the small view deregisters: the clock from the important list, the other components
		// and this display from the normal list. After that a disposed view no longer reacts to
		// events; the full display keeps its registrations.
		if (small) {
			clock.stopClock();
			acontrol.getListenersImp(mode).remove(clock);
			acontrol.getListeners(mode).removeAll(Arrays.asList(judgePointsComponent, akacomp, aocomp,
					akawarningfoulcomp, aowarningfoulcomp, matchroundcomp, this));
		}
		super.dispose();
	}

	public void setWindowTitle() {
		setTitle(title + " " + Version.getCopyright() + " License:" + License.getLicense());
	}

	/**
	 * Each branch is a separate if, so one event can trigger several. For example, event 0 both
	 * starts the clock and stops the blinking, and event 44 stops the blinking and resets the
	 * borders.
	 */
	public void update(int event, String message) {
		if (event == 0) {
			// A running clock is not started twice; each start runs the clock as a new thread
			// named after the mode.
			if (!clock.isRunningTrue()) {
				new Thread(clock, "Clock " + mode).start();
			}
		}

		if (event == 1) {
			clock.stopClock();
		}

		if (event == 0 || event == 44 || event == 145) {
			akacomp.stopBlink();
			aocomp.stopBlink();
		}

		// Events 41 and 154 copy the rounds won in the last round from the judge points into the
		// two side point components.
		if (event == 41 || event == 154) {
			akacomp.setPoints(judgePointsComponent.getRoundsWonAkaLastRound());
			aocomp.setPoints(judgePointsComponent.getRoundsWonAoLastRound());
			// Only the small view sends 204, and only on event 41 in decision mode, so it goes out
			// once even when both views receive 41. It is dispatched at once, before the current
			// event reaches later listeners.
			if (small && event == 41 && AnzeigeMaster.getInstance().isDecisionmode()) {
				acontrol.notifyListeners(204, "");
			}
		}

		// Only the full display plays the signal, so it sounds once when both views are open.
		if (event == 42 && !small) {
			playSignal();
		}

		// Event 45 blinks the side with more points in its own thread; on equal points nothing
		// blinks.
		if (event == 45) {
			if (getAkaPoints() > getAoPoints()) {
				new Thread(akacomp, "Blink RED").start();
			} else if (getAoPoints() > getAkaPoints()) {
				new Thread(aocomp, "Blink BLUE").start();
			}
			// The small view also sends 189 if AKA leads or 190 if AO leads. This needs a
			// non-empty, non-null message, unequal points, and an actual round at or above the
			// number of rounds. Example: 2 rounds, round 2, AKA 3 and AO 1 give 189.
			if (small && !message.equals("") && getAkaPoints() != getAoPoints()
					&& matchroundcomp.getActualRound() >= matchroundcomp.getNumberOfRounds()) {
				acontrol.notifyListeners(getAkaPoints() > getAoPoints() ? 189 : 190, "");
			}
		}

		if (event == 44) {
			pakaside.setBorder(SIDE_BORDER);
			paoside.setBorder(SIDE_BORDER);
		}

		// Events 155 and 156 outline the AKA or AO panel with a 6 px line in the category label
		// colour; event 44 removes both outlines.
		if (event == 155 || event == 156) {
			(event == 155 ? pakaside : paoside).setBorder(BorderFactory.createLineBorder(lcategory.getForeground(), 6));
		}

		if (event == 92) {
			setNames("", "", "");
		}

		// Event 97 swaps the sides on the full display always, and on the small view only when the
		// simple design setting is anything but "false". Event 98 swaps only on the full display,
		// and event 126 only on the small view.
		if ((event == 97 && (!small || !AnzeigePropertiesHelper.getPpusesimpledesign().equals("false")))
				|| (event == 98 && !small) || (event == 126 && small)) {
			changeSide();
		}

		if (event == 222) {
			showTeamOverview();
		}

		// Only the full display reapplies the hide settings, since showHiddenParts changes nothing
		// on the small view.
		if ((event == 223 || event == 231) && !small) {
			showHiddenParts();
		}
	}

	/**
	 * The sanction, judge point and round components are told the new orientation and redraw their
	 * rounds. revalidate and repaint are needed after removeAll, otherwise the grid keeps its old
	 * layout.
	 */
	private void changeSide() {
		akaOnRight = !akaOnRight;
		sides.removeAll();
		sides.add(akaOnRight ? paoside : pakaside);
		sides.add(akaOnRight ? pakaside : paoside);
		akawarningfoulcomp.changeSide(akaOnRight);
		aowarningfoulcomp.changeSide(akaOnRight);
		judgePointsComponent.setAkaonright(akaOnRight);
		judgePointsComponent.updateRounds();
		matchroundcomp.setAkaonright(akaOnRight);
		matchroundcomp.updateRounds();
		sides.revalidate();
		sides.repaint();
	}

	private void showTeamOverview() {
		// The team overview is visible only when the setting is exactly "true".
		teamOverview.setVisible(AnzeigePropertiesHelper.getPpitfteammode().equals("true"));
	}

	private void showHiddenParts() {
		if (!small) {
			// Only "true" hides the two side point components and the judge point view; the small
			// view always shows them.
			akacomp.setVisible(!AnzeigePropertiesHelper.getPpitfhidepointdiffview().equals("true"));
			aocomp.setVisible(!AnzeigePropertiesHelper.getPpitfhidepointdiffview().equals("true"));
			judgePointsComponent.setVisible(!AnzeigePropertiesHelper.getPpitfhidepointrefereeview().equals("true"));
		}
	}

	/** Plays the signal tone (horn), a beep if there is no sound device */
	private void playSignal() {
		// Runs on its own thread so writing and draining the one-second tone does not hold up the
		// event dispatch.
		new Thread(new Runnable() {
			public void run() {
				try {
					// 22050 samples per second, 8-bit signed mono, so the 22050 bytes below last
					// one second. Each byte is an 880 Hz sine scaled to plus or minus 100; one
					// period is 22050 / 880, about 25 samples.
					AudioFormat format = new AudioFormat(22050, 8, 1, true, false);
					byte[] tone = new byte[22050];
					for (int i = 0; i < tone.length; i++) {
						tone[i] = (byte) (Math.sin(2 * Math.PI * 880 * i / 22050.0) * 100);
					}
					SourceDataLine line = AudioSystem.getSourceDataLine(format);
					line.open(format);
					line.start();
					line.write(tone, 0, tone.length);
					line.drain();
					line.close();
				} catch (Exception e) {
					// Any failure, such as no matching audio line, falls back to the system beep.
					Toolkit.getDefaultToolkit().beep();
				}
			}
		}, "Signal").start();
	}

	public void setNames(String akaname, String aoname, String category) {
		// The names are stored before drawing so setNameFontSize can redraw them later.
		names = new String[] { akaname, aoname, category };
		setName(lnameaka, akaname);
		setName(lnameao, aoname);
		setName(lcategory, category);
	}

	private void setName(JLabel label, String text) {
		// Each line is measured on its own. The font starts at the mode size (small view) or
		// nameFontSize and drops one point at a time, down to 8, while a line is wider than half
		// the sides panel minus 20. The size carries over from line to line, so the result fits
		// the widest line. Example: sides 1000 px wide give a 480 px limit, so a 600 px name at
		// size 50 ends near 40.
		String[] lines = text.split("\n");
		int size = small ? MainConstants.DISPLAY_FONT_MATCHES_ROUND[mode].getSize() : nameFontSize;
		int width = sides.getWidth() / 2 - 20;
		// Shrinking is skipped with the fixed text setting, or before layout while the width is
		// still 0 or less.
		if (AnzeigePropertiesHelper.getPpfixedtext().equals("false") && width > 0) {
			for (String line : lines) {
				while (size > 8 && label.getFontMetrics(new Font("Dialog", Font.BOLD, size)).stringWidth(line) > width) {
					size--;
				}
			}
		}
		label.setFont(new Font("Dialog", Font.BOLD, size));
		// & is escaped before < so the produced &lt; is not escaped again; line breaks become <br>
		// in the HTML label.
		label.setText("<html><center>" + text.replace("&", "&amp;").replace("<", "&lt;").replace("\n", "<br>")
				+ "</center></html>");
	}

	public void setNameFontSize(int size) {
		// Ignored for the small view, whose names use the mode font size.
		if (!small) {
			nameFontSize = size;
			setNames(names[0], names[1], names[2]);
		}
	}

	public void setFlagAka(String code) {
		setFlag(aka, code);
	}

	public void setFlagAo(String code) {
		setFlag(ao, code);
	}

	/** Flag image of the nation code (images/flags/CODE.png), the code as text without image */
	private void setFlag(JLabel label, String code) {
		// The path is relative to the working directory; a missing file shows the code as text.
		File file = new File("images/flags/" + code + ".png");
		if (AnzeigePropertiesHelper.getPpcountrycodenoflag().equals("true") || !file.exists()) {
			label.setIcon(null);
			label.setText(code);
		} else {
			// The flag is scaled to twice the label font size in height, and width -1 keeps the
			// aspect ratio. Example: a 36 pt font gives a 72 px high flag.
			int height = label.getFont().getSize() * 2;
			Image image = new ImageIcon(file.getPath()).getImage();
			label.setText("");
			label.setIcon(new ImageIcon(image.getScaledInstance(-1, height, Image.SCALE_SMOOTH)));
		}
	}

	public void setAkaText(String text) {
		// Clears any flag icon so only the text shows.
		aka.setIcon(null);
		aka.setText(text);
	}

	public void setAoText(String text) {
		ao.setIcon(null);
		ao.setText(text);
	}

	public AnzeigeController getAcontrol() {
		return acontrol;
	}

	public ClockComponent getClock() {
		return clock;
	}

	public AKAComponent getAkacomp() {
		return akacomp;
	}

	public AOComponent getAocomp() {
		return aocomp;
	}

	public AKAWarningFoulComponent getAkawarningfoulcomp() {
		return akawarningfoulcomp;
	}

	public AOWarningFoulComponent getAowarningfoulcomp() {
		return aowarningfoulcomp;
	}

	public JudgePointsComponent getJudgePointsComponent() {
		return judgePointsComponent;
	}

	public MatchRoundComponent getMatchroundcomp() {
		return matchroundcomp;
	}

	/**
	 * Points currently shown by the AKA side component; event 45 compares this value with
	 * getAoPoints.
	 */
	public int getAkaPoints() {
		return akacomp.getPoints();
	}

	public int getAoPoints() {
		return aocomp.getPoints();
	}

	public JLabel getAka() {
		return aka;
	}

	public JLabel getAo() {
		return ao;
	}

	public void setAkanr(int akanr) {
		this.akanr = akanr;
	}

	public void setAonr(int aonr) {
		this.aonr = aonr;
	}

	public String getMatchid() {
		return matchid;
	}

	public void setMatchid(String matchid) {
		this.matchid = matchid;
	}

}
