/*
 * Builds and runs the operator window of a scoring display: a Swing frame holding the match clock,
 * per-judge score buttons, warnings, fouls, medical time, round and winner controls, a settings
 * area, a scaled copy of the display and tabs for devices, logs and scores. Nearly every click
 * goes through actionPerformed, which turns it into numbered events sent with
 * AnzeigeController.notifyListeners. The frame registers itself on the controller and reacts to
 * those events in update, where it swaps start and stop buttons, enables controls and forwards
 * clock changes to an open serial port. Two Anzeige windows share the controller: anzeige is the
 * full-size display and anzeigesmall renders into panelpointview, so names, flags and rounds are
 * applied to both. Settings changed here are written to AnzeigePropertiesHelper and saved at once,
 * and a global key dispatcher maps Space and F1 to F5 onto clicks of the clock buttons.
 */
package org.belrerio.setppitf.anzeige;

import com.formdev.flatlaf.intellijthemes.FlatCobalt2IJTheme;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.util.Iterator;

import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

import org.belrerio.setppitf.anzeige.beans.AnzeigeMaster;
import org.belrerio.setppitf.anzeige.components.LogComponent;
import org.belrerio.setppitf.anzeige.components.MatchScoreOverview;
import org.belrerio.setppitf.anzeige.components.RefereeAppDeviceComponent;
import org.belrerio.setppitf.anzeige.components.SimpleClockComponent;
import org.belrerio.setppitf.anzeige.components.UndoComponent;
import org.belrerio.setppitf.anzeige.constants.MainConstants;
import org.belrerio.setppitf.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setppitf.anzeige.interfaces.IDrawRecord;
import org.belrerio.setppitf.anzeige.matchtime.MatchtimeHelper;
import org.belrerio.setppitf.anzeige.menu.MainMenuAnzeige;
import org.belrerio.setppitf.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setppitf.anzeige.ressource.AnzeigeResource;
import org.belrerio.setppitf.anzeige.settings.SettingsLogo;
import org.belrerio.setppitf.anzeige.utils.DateUtils;
import org.belrerio.setppitf.anzeige.utils.FehlerFenster;
import org.belrerio.setppitf.anzeige.utils.GrafikDeviceUtils;
import org.belrerio.setppitf.anzeige.utils.ImageUtils;
import org.belrerio.setppitf.anzeige.utils.LicenceCheckThread;
import org.belrerio.setppitf.anzeige.utils.License;
import org.belrerio.setppitf.anzeige.utils.LicenseHelper;
import org.belrerio.setppitf.anzeige.utils.OptionWindow;
import org.belrerio.setppitf.anzeige.version.SETLicenseInformationScreen;
import org.belrerio.setppitf.anzeige.version.Version;
import org.belrerio.setppitf.anzeige.version.VersionCheckerTask;
import org.belrerio.setppitf.gamepad.component.GamePadPanel;
import org.belrerio.setppitf.serialinterface.JSSCConnectorPanel;
import org.belrerio.setppitf.serialinterface.SerialConstants;
import org.belrerio.setppitf.serialinterface.SerialInterface;
import org.belrerio.setppitf.swing.components.ResizeButtonFont;
import org.belrerio.setppitf.swing.components.ResizeLabelFont;

@SuppressWarnings("serial")
public class AnzeigeControlPanel extends JFrame implements ActionListener, ItemListener, IAnzeigeEventListener {

	/**
	 * Display mode of the main display; the constructor replaces this default with its argument
	 * or, for -1, with the detected external-device mode. cresol shows it as index mode - 1, so
	 * mode 1 is the first DISPLAY_LABELS entry.
	 */
	private int mode = 3;
	/**
	 * Rebuilt, not just updated, when the resolution or the black or white mode changes, so other
	 * code should fetch it through getAnzeigeMain rather than keep a reference.
	 */
	private Anzeige anzeige; // Panel to show at projector/external screen
	private Anzeige anzeigesmall; // Panel to show at control screen (Result Panel for referees, host...)
	private AnzeigeController acontrol; // GUI Controller

	/**
	 * Written by the global key dispatcher on every KEY_PRESSED in any window of the application,
	 * not only this frame.
	 */
	private int lastkepressed = -1;

	private static final long serialVersionUID = -3891765760067508884L;

	private JButton breset = new ResizeButtonFont(AnzeigeResource.getResourceString("general.reset2"));
	/**
	 * The text set here is overwritten in initComponents and showStopClockButton, where the suffix
	 * becomes [F1] once a stop delay above zero is configured, because F1 then drives the delayed
	 * stop.
	 */
	private JButton bstop = new ResizeButtonFont(AnzeigeResource.getResourceString("general.stop") + "[F2]");
	/**
	 * Sends the stop event at once with no countdown; with a stop delay configured it is shown
	 * beside the clock and F2 clicks it.
	 */
	private JButton bstopdirect = new ResizeButtonFont("Direct stop[F2]");
	private JButton bstart = new ResizeButtonFont(AnzeigeResource.getResourceString("general.start") + "[F1]");
	/**
	 * Starts extra time: it clicks the direct stop and the confirmed full reset first, then marks
	 * extra time on AnzeigeMaster.
	 */
	private JButton benchosen = new ResizeButtonFont(AnzeigeResource.getResourceString("general.extra.time"));

	/**
	 * Time adjust buttons, also clicked by F3 and F4; their listeners only send events 238 and 239
	 * while the small display's clock is stopped, and they are disabled unless the change-timer
	 * property is true.
	 */
	private JButton btimeadd = new ResizeButtonFont("+");
	private JButton btimeremove = new ResizeButtonFont("-");

	private JButton bakareset = new JButton(AnzeigeResource.getResourceString("general.reset"));
	/**
	 * Despite the name, this "+" button and its "-" twin send events 4 and 152 for the aka side,
	 * each followed by events 41 and 202.
	 */
	private JButton bakaremove = new ResizeButtonFont("+");
	private JButton bakaremove2 = new ResizeButtonFont("-");
	/**
	 * Per-judge plus buttons for the aka side, J1 to J4; each sends its judge's event with the
	 * payload "1" and then pushes the score table to the serial interface.
	 */
	private JButton bakaippon = new ResizeButtonFont("J1+");
	private JButton bakanihon = new ResizeButtonFont("J2+");
	private JButton bakasanbon = new ResizeButtonFont("J3+");
	private JButton bakafour = new ResizeButtonFont("J4+");

	private JButton baoippon = new ResizeButtonFont("J1+");
	private JButton baonihon = new ResizeButtonFont("J2+");
	private JButton baosanbon = new ResizeButtonFont("J3+");
	private JButton baofour = new ResizeButtonFont("J4+");

	/**
	 * Per-judge minus buttons; they send the same judge events with "-1", but only when that
	 * judge's list at index 1 in AnzeigeMaster has entries, so on an empty list the click does
	 * nothing.
	 */
	private JButton bakaipponm = new ResizeButtonFont("J1-");
	private JButton bakanihonm = new ResizeButtonFont("J2-");
	private JButton bakasanbonm = new ResizeButtonFont("J3-");
	private JButton bakafourm = new ResizeButtonFont("J4-");

	private JButton baoipponm = new ResizeButtonFont("J1-");
	private JButton baonihonm = new ResizeButtonFont("J2-");
	private JButton baosanbonm = new ResizeButtonFont("J3-");
	private JButton baofourm = new ResizeButtonFont("J4-");

	/**
	 * Shown only while the minus-two-points property is true (see checkMinusTwoMode); they send
	 * events 243 to 246 with no payload.
	 */
	private JButton bakatwoplus = new ResizeButtonFont("+2");
	private JButton bakatwominus = new ResizeButtonFont("-2");
	private JButton baotwoplus = new ResizeButtonFont("+2");
	private JButton baotwominus = new ResizeButtonFont("-2");

	/**
	 * Three side-swap buttons: changeside sends event 97, changesidemp event 98 and changesidecp
	 * event 126; update swaps this window's layout on 97 and 126.
	 */
	private JButton changeside = new JButton(AnzeigeResource.getResourceString("general.all"));
	private JButton changesidemp = new JButton("Main Panel");
	private JButton changesidecp = new JButton("Control Panel");

	private JButton baoreset = new JButton(AnzeigeResource.getResourceString("general.reset"));
	private JButton baoremove = new ResizeButtonFont("+");
	private JButton baoremove2 = new ResizeButtonFont("-");

	private JButton bresetall = new ResizeButtonFont(AnzeigeResource.getResourceString("general.reset") + " "
			+ AnzeigeResource.getResourceString("general.all"));

	/**
	 * Match seconds typed by the operator; it is read on reset, extra time, mode changes and new
	 * rounds, and an unparsable value falls back to 120 at each of those places.
	 */
	private JTextField tfsec = new JTextField(3);
	/**
	 * Seconds and warning tone for the stand-alone timer started by btimer and the medical button;
	 * they start at 120 and 10.
	 */
	private JTextField tfsectimer = new JTextField(3);
	private JTextField tfsectimerwarn = new JTextField(3);

	/**
	 * Last applied match time; it keeps its previous value when tfsec is blank, because each parse
	 * site only runs on non-empty text.
	 */
	private int seconds = MatchtimeHelper.getMatchtime();

	private JLabel lpoints = new ResizeLabelFont("POINTS");
	private JLabel lpoints2 = new ResizeLabelFont("POINTS");
	private JLabel lakac1 = new JLabel("C1:");
	private JLabel lakac2 = new JLabel("C2:");
	private JLabel laoc1 = new JLabel("C1:");
	private JLabel laoc2 = new JLabel("C2:");

	// Main for Panel
	private JPanel panel = new JPanel();
	/**
	 * Settings half of the window, holding the system settings and the device, log and score tabs;
	 * it is dropped from panelmain while options are hidden.
	 */
	private JPanel panelsettings = new JPanel();
	/**
	 * Host panel into which anzeigesmall draws; it is also saved as the match image when a winner
	 * is recorded.
	 */
	private JPanel panelpointview = new JPanel();
	private JPanel panelmain = new JPanel();

	/**
	 * Free-text names for the aka and ao sides; event 90 trims them and pushes them to both
	 * displays.
	 */
	private JTextArea taaka = new JTextArea();
	private JTextArea taao = new JTextArea();

	private JButton bnames = new JButton(AnzeigeResource.getResourceString("general.set"));
	private JButton bnamesclear = new JButton(AnzeigeResource.getResourceString("general.clear"));
	private JButton bundo = new ResizeButtonFont(AnzeigeResource.getResourceString("undo.button") + "[F8]");

	private LogComponent logcomp;

	private UndoComponent undocomp;

	private JLabel lresol = new JLabel(AnzeigeResource.getResourceString("general.resolution") + ":");
	private JComboBox cresol = new JComboBox();
	private JButton bresol = new JButton(AnzeigeResource.getResourceString("general.resolution.set"));

	/**
	 * Score button grid of 2 rows by 11 columns; component 1 is bakafour in the default layout and
	 * baofour after a swap, and that component's color is how the code tells which side is on the
	 * left.
	 */
	private JPanel paka = new JPanel();
	private JPanel pakas = new JPanel();
	private JPanel paos = new JPanel();
	private JPanel pakaaop = new JPanel();

	private JPanel pminus = new JPanel();

	private JComboBox fontsize = new JComboBox();

	/**
	 * Font size used for names; initComponents replaces the default from the saved property or, if
	 * that is not a number, with 50 or 20 depending on fixed-text mode.
	 */
	private int fontsizeakt = 30;

	/**
	 * True when another window hosts this panel: closing then disposes only these windows instead
	 * of exiting, winner buttons are added, and the look and feel is left alone.
	 */
	private boolean embedded = false;

	/**
	 * Starts a stand-alone break timer; after a new round outside team mode it is clicked
	 * automatically.
	 */
	private JButton bbreak = new ResizeButtonFont(AnzeigeResource.getResourceString("general.break"));
	private JButton btimer = new JButton(AnzeigeResource.getResourceString("general.start"));

	private JComboBox cbnation = new JComboBox();
	private JComboBox cbnation2 = new JComboBox();
	/**
	 * Never added to the window; it holds the NATIONSKURZ short codes at the same indices as
	 * cbnation and cbnation2, so setNationAka and setNationAo can find an index from a code.
	 */
	private JComboBox cbnationhelper = new JComboBox();

	private JComboBox cbtextoption = new JComboBox();

	private JTextField tfcategory = new JTextField(25);

	/**
	 * Target that records the result; the winner buttons act only while it is set and all six
	 * coordinates below are non-zero.
	 */
	private IDrawRecord mitschrift;

	private JButton jbwinner1;
	private JButton jbwinner2;
	private JButton jbwinnertie;

	/**
	 * Coordinates passed to mitschrift when points, winner and win type are written;
	 * updateWriteModePosition sets all of them together.
	 */
	private int akax = 0;
	private int akay = 0;
	private int aox = 0;
	private int aoy = 0;
	private int xrel = 0;
	private int yrel = 0;

	private JPanel pbuttons = new JPanel();

	/**
	 * Toggles the options area; its icon and the hideoptions property always reflect the current
	 * state.
	 */
	private JButton expendHide = new JButton();
	private JPanel psettings11 = new JPanel();

	/**
	 * Created once in initComponents and re-added to panelmain each time the options are expanded,
	 * so its contents survive hiding.
	 */
	private JScrollPane scpsettings1;
	private JScrollPane scpanzeigesmall;

	private JButton bsoundtest = new JButton();

	/**
	 * Shows the running-clock animation while the clock runs; with a stop delay configured it is
	 * replaced by bstopdirect in the same slot.
	 */
	private JLabel lclockrunning = new JLabel("");

	/**
	 * Height offset for hiding and expanding options; a 740 pixel frame hides to 740 / 2 + 50 =
	 * 420 and expands back to (420 - 50) * 2 = 740, so the two steps undo each other.
	 */
	private static int HIDE_ADD_DIFF = 50;

	private JButton bautoadjustgd = new JButton();

	private JCheckBox cbcountrycode = new JCheckBox(AnzeigeResource.getResourceString("pp.countrycode"));

	private JLabel lwarnings = new ResizeLabelFont("WARNINGS");

	private JButton bakawarningremove = new ResizeButtonFont("-");
	private JButton bakawarningadd = new ResizeButtonFont("+");
	private JButton baowarningremove = new ResizeButtonFont("-");
	private JButton baowarningadd = new ResizeButtonFont("+");

	private JLabel lfouls = new ResizeLabelFont("FOULS");

	private JButton bakafoulremove = new ResizeButtonFont("-");
	private JButton bakafouladd = new ResizeButtonFont("+");
	private JButton baofoulremove = new ResizeButtonFont("-");
	private JButton baofouladd = new ResizeButtonFont("+");

	private JButton jbrwinner1;
	private JButton jbrwinner2;
	private JButton jbrwinnertie;
	private JButton jbrnew;
	private JButton jbremove;

	private JLabel lround = new ResizeLabelFont(AnzeigeResource.getResourceString("general.round.winner") + ":");
	private JPanel pbuttonsrw = new JPanel();

	private JLabel lnorounds = new ResizeLabelFont(AnzeigeResource.getResourceString("general.rounds"));
	/**
	 * Holds the numbers 1 to 20; changing it saves the rounds property and sends event 151.
	 */
	private JComboBox<Integer> cbnorounds = new JComboBox<Integer>();

	private JPanel pclock;
	private JPanel pclockicon = new JPanel();
	/**
	 * Holds exactly one of bstart or bstop; the Space handler reads component 0 here to know which
	 * one to click.
	 */
	private JPanel pclockstartstop;

	private JLabel lseconds;

	private JTabbedPane jTabbedPane1 = new JTabbedPane();

	private JLabel lminus = new ResizeLabelFont(AnzeigeResource.getResourceString("general.minus.point"));

	private JButton bdecision = new ResizeButtonFont("");
	private JButton bdecisionrunning = new ResizeButtonFont("");

	private JPanel pdecision;

	private GamePadPanel gpp;

	private JComboBox<String> cbwintypes = new JComboBox<String>();

	private JPanel jteambuttons15;
	private JPanel jteambuttons4;

	private JButton baka15 = new ResizeButtonFont("+15");
	private JButton bao15 = new ResizeButtonFont("+15");
	private JButton baka4 = new ResizeButtonFont("+4");
	private JButton bao4 = new ResizeButtonFont("+4");

	private JLabel linjurytime = new ResizeLabelFont("Medical Time");

	private JLabel lakainjurytime = new ResizeLabelFont("");
	private JLabel laoinjurytime = new ResizeLabelFont("");

	private JButton bakainjurytimeadd = new ResizeButtonFont("+");
	private JButton bakainjurytimeremove = new ResizeButtonFont("-");

	private JButton baoinjurytimeadd = new ResizeButtonFont("+");
	private JButton baoinjurytimeremove = new ResizeButtonFont("-");

	/**
	 * Remaining or elapsed medical seconds per side, depending on whether the time-increase
	 * property counts up; initInjuryTimeStart resets both.
	 */
	private int akainjurytimeact = MainConstants.getINJURYTIME_DEFAULT();
	private int aoinjurytimeact = MainConstants.getINJURYTIME_DEFAULT();

	private JButton bstartinjurytimeaka = new ResizeButtonFont("");
	private JButton bstartinjurytimeao = new ResizeButtonFont("");

	private JPanel pinjurytime = new JPanel();

	private MatchScoreOverview matchScoreOverview;

	/**
	 * Set only when starting golden score hid a view, so stopping restores only what starting
	 * changed and leaves a view the user hid earlier untouched.
	 */
	private boolean decisonmodehiderefview = false;
	private boolean decisionmodehidediffview = false;

	/**
	 * Golden score starts since the last full reset or new team round; sanctions are cleared only
	 * when it is 0.
	 */
	private int goldenscorecount = 0; // How many golden score tries

	/**
	 * Shared between the event thread and the delayed-stop countdown thread, hence volatile; -1
	 * means no countdown, a positive value means a delayed stop is pending and is only ever reset
	 * to -1, never counted down.
	 */
	private volatile int timeautostopremaining = -1;

	private MainMenuAnzeige mainmenu;

	/**
	 * Gives the anonymous key dispatcher a plain reference to this frame.
	 */
	private AnzeigeControlPanel acontrolpanel = this;

	/** Run the Main Window. 
	 * 
	 * @param embedded
	 * @param mode
	 */
	public AnzeigeControlPanel(boolean embedded, int mode) {
		// Centers a 1000 by 740 frame before it is maximized; on a 1920 by 1080 screen that is x =
		// 460 and y = 170.
		Dimension screenSize = GrafikDeviceUtils.getDefaultScreenSize();
		setBounds((screenSize.width - 1000) / 2, (screenSize.height - 740) / 2, 1000, 740);
		Image img = getToolkit().getImage("images/setlogo.png");
		// Waits until the icon image is loaded so setIconImage gets a complete image; an interrupt
		// just ends the wait.
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		try {
			mt.waitForAll();
		} catch (InterruptedException e1) {
		}
		setIconImage(img);
		setWindowTitle();

		this.embedded = embedded;

		if (mode != -1) {
			this.mode = mode;
		} else {
			this.mode = GrafikDeviceUtils.getModeForExternalDevice();
		}

		// The controller must exist before the undo and log components and before registerPanel,
		// because all of them attach to it.
		acontrol = new AnzeigeController();
		undocomp = new UndoComponent(acontrol, 0);
		logcomp = new LogComponent(acontrol, 0);

		registerPanel();

		// actionPerformed matches action commands against menu resource strings, so the menu is
		// built with this frame before the components.
		mainmenu = new MainMenuAnzeige(this, embedded, acontrol);
		setJMenuBar(mainmenu);

		// Builds panelpointview and all controls; it has to run before the Anzeige windows are
		// created, because anzeigesmall is drawn into panelpointview.
		initComponents();

		setButtonKeys();

		setLayout(new GridLayout(1, 1));
		add(panelmain);

		// Close System
		if (embedded) {
			// Embedded: closing stops a running clock, disposes both windows and lets the recorder
			// check for a winner, without exiting.
			addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent event) {
					closeAnzeigePanelMain();
				}
			});
		} else {
			// Download License Blacklist
			LicenseHelper.downloadBlacklist();
			// Stand-alone: closing the frame ends the whole process.
			addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent event) {
					System.exit(0);
				}
			});
		}

		// Create a new Anzeige (Bildschirmanzeige)
		anzeige = new Anzeige(acontrol, this.mode, "SET Point Panel ITF - Main Panel", false);

		// Create a small Anzeige (for controlpanel)
		anzeigesmall = new Anzeige(acontrol, 0, "SET Point Panel ITF - Control Panel", true,
				panelpointview);
		// Mode 0 and the extra panelpointview argument make this copy render inside the control
		// window; AnzeigeMaster is given this small instance.
		AnzeigeMaster.getInstance().setAnzeige(anzeigesmall);

		// Applied after the displays exist; updateComponentTreeUI only restyles this frame's
		// component tree.
		initLookAndFeel();

		// Restores the saved hidden-options state by halving the frame height.
		if (AnzeigePropertiesHelper.getHideoptions().equals("true")) {
			hideControlPanel();
		}

		// Keyboard shortcuts hook in before normal focus dispatch, so they work whatever component
		// holds focus; they act by clicking buttons, so a disabled button ignores its key.
		KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(new KeyEventDispatcher() {
			@Override
			public boolean dispatchKeyEvent(KeyEvent e) {
				if (e.getID() == KeyEvent.KEY_PRESSED) {
					lastkepressed = e.getKeyCode();

					// Space toggles the clock only while this frame is shown, not iconified,
					// active, and the names area is hidden, so typing spaces into the name fields
					// still works; returning true consumes the Space.
					if (acontrolpanel.isVisible() && acontrolpanel.isShowing()
							&& acontrolpanel.getState() != Frame.ICONIFIED && (acontrolpanel.isActive())
							&& !psettings11.isVisible() && e.getKeyCode() == KeyEvent.VK_SPACE) {
						if (pclockstartstop.getComponent(0) == bstart) {
							bstart.doClick();
						} else if (pclockstartstop.getComponent(0) == bstop) {
							bstop.doClick();
						}
						return true;
					}
				}
				if (e.getID() == KeyEvent.KEY_RELEASED) {

					// F1 acts on release: with a stop delay above zero and the clock running it
					// clicks bstop, which starts or cancels the countdown, otherwise it clicks
					// bstart; a missing or bad delay property counts as 0.
					if (e.getKeyCode() == KeyEvent.VK_F1) {
						int delay = 0;

						try {
							delay = Integer.parseInt(AnzeigePropertiesHelper.getPpitftimestopdelay());
						} catch (Exception e1) {
						}

						if (delay > 0 && getAnzeigeMain().getClock().isRunningTrue()) {
							bstop.doClick();
						} else {
							bstart.doClick();
						}
					}

					// F2 with a delay configured stops at once through bstopdirect; without a
					// delay it goes through bstop, which then also stops at once.
					if (e.getKeyCode() == KeyEvent.VK_F2) {
						int delay = 0;

						try {
							delay = Integer.parseInt(AnzeigePropertiesHelper.getPpitftimestopdelay());
						} catch (Exception e1) {
						}

						if (delay > 0) {
							bstopdirect.doClick();
						} else {
							bstop.doClick();
						}

					}

					// Direct Stop Match
					if (e.getKeyCode() == KeyEvent.VK_F5) {
						bstopdirect.doClick();
					}

					// Time increase
					if (e.getKeyCode() == KeyEvent.VK_F3) {
						btimeadd.doClick();
					}

					// Time remove
					if (e.getKeyCode() == KeyEvent.VK_F4) {
						btimeremove.doClick();
					}
				}
				// Returning false lets every other key event reach its component as usual.
				return false;
			}
		});

		// Needs the score buttons from initComponents; it hides the judge columns beyond the
		// configured number of judges.
		setNumberOfLabels();

		setExtendedState(JFrame.MAXIMIZED_BOTH);
		setVisible(true);

		// Start the license check thread.
		initLicenseCheckerThread(acontrol);

	}

	/**
	 * Rebuilt after the license wizard so the title shows the current license.
	 */
	public void setWindowTitle() {
		setTitle("SET Point Panel ITF - Control Panel " + Version.getCopyright() + " License:" + License.getLicense());
	}

	private void initLicenseCheckerThread(AnzeigeController acontrol) {
		Thread lcthread = new Thread(new LicenceCheckThread(acontrol), "LCThread");
		lcthread.start();
	}

	/**
	 * Each argument is trimmed before use, so none may be null; both displays get the names and
	 * the edit fields are filled to match.
	 */
	public void setNames(String aka, String ao, String strcat) {
		anzeige.setNames(aka.trim(), ao.trim(), strcat.trim());
		anzeigesmall.setNames(aka.trim(), ao.trim(), strcat.trim());
		taaka.setText(aka.trim());
		taao.setText(ao.trim());
		tfcategory.setText(strcat.trim());
	}

	/**
	 * Sets the same numbers and match id on both displays, then sends event 234 with a readable
	 * summary such as "Match-Info: ID 17 -> 3 : 5".
	 */
	public void setMatchInformation(int akanr, int aonr, String matchid) {
		anzeigesmall.setAkanr(akanr);
		anzeigesmall.setAonr(aonr);
		anzeigesmall.setMatchid(matchid);

		anzeige.setAkanr(akanr);
		anzeige.setAonr(aonr);
		anzeige.setMatchid(matchid);

		acontrol.notifyListeners(234, "Match-Info: ID " + matchid + " -> " + akanr + " : " + aonr);
	}

	/**
	 * Close the Main display Anzeige
	 */
	private void closeAnzeigePanelMain() {
		if (anzeigesmall.getClock().isRunningTrue()) {
			acontrol.notifyListeners(1, "");
		}
		acontrol.notifyListeners(125, "");
		anzeige.setVisible(false);
		anzeige.dispose();
		setVisible(false);
		dispose();

		if (mitschrift != null) {
			mitschrift.checkCloseOnWinner();
		}
	}

	/**
	 * Unlike the window-closing path, this always sends event 1 and does not call the recorder.
	 */
	public void closeAnzeigePanel() {
		acontrol.notifyListeners(1, "");
		acontrol.notifyListeners(125, "");
		anzeige.setVisible(false);
		anzeige.dispose();
		setVisible(false);
		dispose();
	}

	public void acitvateAnzeigeMain() {
		if (!anzeige.isVisible()) {
			anzeige.setVisible(true);
		}
	}

	public Anzeige getAnzeigeMain() {
		return anzeige;
	}

	public Anzeige getAnzeigeSmall() {
		return anzeigesmall;
	}

	public AnzeigeController getAcontrol() {
		return acontrol;
	}

	/**
	 * Uses the button's click path so the swap goes through event 126 like a manual press.
	 */
	public void changeControlPanelSide() {
		changesidecp.doClick();
	}

	public void setAcontrol(AnzeigeController acontrol) {
		this.acontrol = acontrol;
	}

	/**
	 * Only stand-alone runs set the FlatLaf Cobalt 2 theme; if it fails, the current look and feel
	 * stays.
	 */
	public void initLookAndFeel() {
		if (!embedded) {
			try {
				UIManager.setLookAndFeel(new FlatCobalt2IJTheme());
				SwingUtilities.updateComponentTreeUI(this);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Binds key press and release in the window-wide input map to the button's "pressed" and
	 * "released" actions, so the key works like holding and releasing the button while the window
	 * has focus.
	 */
	public void setKeyStroke(int keyevent, JComponent button) {
		InputMap map = button.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
		KeyStroke press = KeyStroke.getKeyStroke(keyevent, 0, false);
		KeyStroke release = KeyStroke.getKeyStroke(keyevent, 0, true);
		map.put(press, "pressed");
		map.put(release, "released");
	}

	public void setButtonKeys() {
		setKeyStroke(KeyEvent.VK_F8, bundo);
	}

	/**
	 * Builds every panel, sets colors and listeners, and reads the saved properties that decide
	 * which controls are enabled or visible.
	 */
	public void initComponents() {

		if (embedded) {
			// Embedded mode needs an eighth row for the winner buttons; the other seven rows are
			// clock, points, warnings, fouls, medical time, rounds and reset.
			panel.setLayout(new GridLayout(8, 1, 0, 2));
		} else {
			panel.setLayout(new GridLayout(7, 1, 0, 2));
		}

		if (AnzeigePropertiesHelper.getHideoptions().equals("true")) {
			// One row when options are hidden (controls and small display), two rows when the
			// settings and tabs are shown as well.
			panelmain.setLayout(new GridLayout(1, 2));
		} else {
			panelmain.setLayout(new GridLayout(2, 2));
		}

		lakac1.setForeground(MainConstants.AKA_COLOR);
		lakac2.setForeground(MainConstants.AKA_COLOR);
		laoc1.setForeground(MainConstants.AO_COLOR);
		laoc2.setForeground(MainConstants.AO_COLOR);

		bakareset.setForeground(MainConstants.AKA_COLOR);
		bakaremove.setForeground(MainConstants.AKA_COLOR);
		bakaremove2.setForeground(MainConstants.AKA_COLOR);

		baoreset.setForeground(MainConstants.AO_COLOR);
		baoremove.setForeground(MainConstants.AO_COLOR);
		baoremove2.setForeground(MainConstants.AO_COLOR);

		bakaippon.setForeground(MainConstants.AKA_COLOR);
		bakanihon.setForeground(MainConstants.AKA_COLOR);
		bakasanbon.setForeground(MainConstants.AKA_COLOR);
		bakafour.setForeground(MainConstants.AKA_COLOR);

		baoippon.setForeground(MainConstants.AO_COLOR);
		baonihon.setForeground(MainConstants.AO_COLOR);
		baosanbon.setForeground(MainConstants.AO_COLOR);
		baofour.setForeground(MainConstants.AO_COLOR);

		bakaipponm.setForeground(MainConstants.AKA_COLOR);
		bakanihonm.setForeground(MainConstants.AKA_COLOR);
		bakasanbonm.setForeground(MainConstants.AKA_COLOR);

		baoipponm.setForeground(MainConstants.AO_COLOR);
		baonihonm.setForeground(MainConstants.AO_COLOR);
		baosanbonm.setForeground(MainConstants.AO_COLOR);

		bakafourm.setForeground(MainConstants.AKA_COLOR);
		baofourm.setForeground(MainConstants.AO_COLOR);

		bakatwoplus.setForeground(MainConstants.AKA_COLOR);
		bakatwominus.setForeground(MainConstants.AKA_COLOR);
		baotwoplus.setForeground(MainConstants.AO_COLOR);
		baotwominus.setForeground(MainConstants.AO_COLOR);

		bakawarningremove.setForeground(MainConstants.AKA_COLOR);
		bakawarningadd.setForeground(MainConstants.AKA_COLOR);
		bakafouladd.setForeground(MainConstants.AKA_COLOR);
		bakafoulremove.setForeground(MainConstants.AKA_COLOR);

		baowarningremove.setForeground(MainConstants.AO_COLOR);
		baowarningadd.setForeground(MainConstants.AO_COLOR);
		baofouladd.setForeground(MainConstants.AO_COLOR);
		baofoulremove.setForeground(MainConstants.AO_COLOR);

		bstart.setIcon(new ImageIcon("images/play.png"));
		bstop.setIcon(new ImageIcon("images/pause.png"));
		bstopdirect.setIcon(new ImageIcon("images/pause.png"));

		bstart.addActionListener(this);
		bstop.addActionListener(this);
		bstopdirect.addActionListener(this);
		breset.addActionListener(this);
		breset.setBackground(Color.RED);
		benchosen.addActionListener(this);

		bbreak.addActionListener(this);
		btimer.addActionListener(this);

		breset.setToolTipText(AnzeigeResource.getResourceString("general.reset2"));
		bstart.setToolTipText(AnzeigeResource.getResourceString("general.start") + "[F1]");

		// Check stop delay property
		String suf = "[F2]";
		// A missing or non-numeric stop delay counts as 0, which keeps the F2 label.
		int delay = 0;
		try {
			delay = Integer.parseInt(AnzeigePropertiesHelper.getPpitftimestopdelay());
		} catch (Exception e1) {
		}
		if (delay > 0) {
			suf = "[F1]";
		}

		bstop.setText(AnzeigeResource.getResourceString("general.stop") + suf);
		bstop.setToolTipText(AnzeigeResource.getResourceString("general.stop") + suf);
		bstopdirect.setToolTipText("Direct stop[F2]");
		benchosen.setToolTipText(AnzeigeResource.getResourceString("general.extra.time"));
		bbreak.setToolTipText(AnzeigeResource.getResourceString("general.break"));

		bundo.setToolTipText(AnzeigeResource.getResourceString("undo.button"));

		lakainjurytime.setForeground(MainConstants.AKA_COLOR);
		lakainjurytime.setHorizontalAlignment(SwingConstants.CENTER);
		laoinjurytime.setForeground(MainConstants.AO_COLOR);
		laoinjurytime.setHorizontalAlignment(SwingConstants.CENTER);
		bakainjurytimeremove.setForeground(MainConstants.AKA_COLOR);
		bakainjurytimeadd.setForeground(MainConstants.AKA_COLOR);
		baoinjurytimeremove.setForeground(MainConstants.AO_COLOR);
		baoinjurytimeadd.setForeground(MainConstants.AO_COLOR);

		bstartinjurytimeaka.setForeground(MainConstants.AKA_COLOR);
		bstartinjurytimeao.setForeground(MainConstants.AO_COLOR);

		pclock = new JPanel();
		pclock.setLayout(new GridLayout());
		pclockstartstop = new JPanel();
		pclockstartstop.setLayout(new GridLayout());
		// The clock row holds, in order, start or stop, the running icon, the seconds label, the
		// time adjust pair, the seconds field, reset, extra time, break and the golden score slot.
		pclockicon = new JPanel(new GridLayout());
		pclockstartstop.add(bstart);
		lclockrunning.setHorizontalAlignment(SwingConstants.CENTER);
		lseconds = new ResizeLabelFont(AnzeigeResource.getResourceString("fight.time.seconds") + ":");
		tfsec.setFont(new Font("Dialog", Font.BOLD, 20));
		lseconds.setHorizontalAlignment(SwingConstants.CENTER);
		pclockicon.add(lclockrunning);
		pclock.add(pclockstartstop);
		pclock.add(pclockicon);
		pclock.add(lseconds);

		JPanel ptimeadjust = new JPanel();
		ptimeadjust.setLayout(new GridLayout(2, 1));

		btimeadd.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				try {
					// Time can only be shifted while the clock is stopped; any exception here is
					// swallowed.
					if (!anzeigesmall.getClock().isRunningTrue()) {
						acontrol.notifyListeners(238, "");
					}
				} catch (Exception e) {
				}
			}
		});
		btimeremove.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				try {
					if (!anzeigesmall.getClock().isRunningTrue()) {
						acontrol.notifyListeners(239, "");
					}
				} catch (Exception e) {
				}
			}
		});
		ptimeadjust.add(btimeadd);
		ptimeadjust.add(btimeremove);
		pclock.add(ptimeadjust);

		tfsec.setText("" + seconds);
		pclock.add(tfsec);
		pclock.add(breset);
		pclock.add(benchosen);
		pclock.add(bbreak);

		bdecision.setToolTipText("Golden Score");
		bdecision.setText("GS");
		bdecision.addActionListener(this);

		bdecisionrunning.setIcon(new ImageIcon("images/ajax_loading.gif"));
		bdecisionrunning.setToolTipText(AnzeigeResource.getResourceString("setting.draw.decision.mode"));
		bdecisionrunning.addActionListener(this);
		// pdecision swaps between bdecision and bdecisionrunning, so one slot shows whether golden
		// score is active.
		pdecision = new JPanel();
		pdecision.setLayout(new GridLayout());
		pdecision.add(bdecision);
		pclock.add(pdecision);

		panel.add(pclock);

		// Both golden score buttons start enabled whatever the property says; event 203 later
		// applies the property.
		enableDrawDecisonButtons();

		// Disable/Enable direct score buttons
		if (AnzeigePropertiesHelper.getPpitfenabledirectpoints().equals("true")) {
			enableScoreButtons();
		} else {
			disableScoreButtons();
		}

		if (AnzeigePropertiesHelper.getPpitfenabledchangetimer().equals("true")) {
			enableChangeTimerButtons();
		} else {
			disableChangeTimerButtons();
		}

		changeside.addActionListener(this);
		changesidemp.addActionListener(this);
		changesidecp.addActionListener(this);

		bakareset.addActionListener(this);
		bakaremove.addActionListener(this);
		bakaremove2.addActionListener(this);

		baoreset.addActionListener(this);
		baoremove.addActionListener(this);
		baoremove2.addActionListener(this);

		bakaippon.addActionListener(this);
		bakanihon.addActionListener(this);
		bakasanbon.addActionListener(this);
		bakafour.addActionListener(this);

		baoippon.addActionListener(this);
		baonihon.addActionListener(this);
		baosanbon.addActionListener(this);
		baofour.addActionListener(this);

		bakaipponm.addActionListener(this);
		bakanihonm.addActionListener(this);
		bakasanbonm.addActionListener(this);

		baoipponm.addActionListener(this);
		baonihonm.addActionListener(this);
		baosanbonm.addActionListener(this);

		bakafourm.addActionListener(this);
		baofourm.addActionListener(this);

		bakatwoplus.addActionListener(this);
		bakatwominus.addActionListener(this);

		baotwoplus.addActionListener(this);
		baotwominus.addActionListener(this);

		bakawarningadd.addActionListener(this);
		bakafouladd.addActionListener(this);
		bakawarningremove.addActionListener(this);
		bakafoulremove.addActionListener(this);

		baowarningadd.addActionListener(this);
		baofouladd.addActionListener(this);
		baowarningremove.addActionListener(this);
		baofoulremove.addActionListener(this);

		bakainjurytimeremove.addActionListener(this);
		bakainjurytimeadd.addActionListener(this);

		baoinjurytimeremove.addActionListener(this);
		baoinjurytimeadd.addActionListener(this);

		bstartinjurytimeaka.addActionListener(this);
		bstartinjurytimeao.addActionListener(this);

		// Default order puts aka on the left: row one is +2, J4 to J1, the label, ao J1 to J4 and
		// +2; row two mirrors it with the minus buttons.
		paka.setLayout(new GridLayout(2, 11));

		paka.add(bakatwoplus);
		paka.add(bakafour);
		paka.add(bakasanbon);
		paka.add(bakanihon);
		paka.add(bakaippon);

		lpoints.setHorizontalAlignment(SwingConstants.CENTER);
		paka.add(lpoints);
		paka.add(baoippon);
		paka.add(baonihon);
		paka.add(baosanbon);
		paka.add(baofour);

		paka.add(baotwoplus);

		paka.add(bakatwominus);
		paka.add(bakafourm);
		paka.add(bakasanbonm);
		paka.add(bakanihonm);
		paka.add(bakaipponm);

		lpoints2.setHorizontalAlignment(SwingConstants.CENTER);
		paka.add(lpoints2);
		paka.add(baoipponm);
		paka.add(baonihonm);
		paka.add(baosanbonm);
		paka.add(baofourm);

		paka.add(baotwominus);

		panel.add(paka);

		pakas.setLayout(new GridLayout(1, 5, 1, 1));
		paos.setLayout(new GridLayout(1, 5, 1, 1));

		lwarnings.setHorizontalAlignment(SwingConstants.CENTER);
		lfouls.setHorizontalAlignment(SwingConstants.CENTER);

		// false keeps aka controls on the left, matching the score grid above.
		addSanctionComponents(false);

		panel.add(pakas);
		panel.add(paos);

		jteambuttons15 = new JPanel();
		jteambuttons15.setLayout(new GridLayout(2, 1));
		jteambuttons4 = new JPanel();
		jteambuttons4.setLayout(new GridLayout(2, 1));

		baka15.setForeground(MainConstants.AKA_COLOR);
		baka4.setForeground(MainConstants.AKA_COLOR);
		bao15.setForeground(MainConstants.AO_COLOR);
		bao4.setForeground(MainConstants.AO_COLOR);

		baka15.addActionListener(this);
		baka4.addActionListener(this);
		bao15.addActionListener(this);
		bao4.addActionListener(this);

		jteambuttons15.add(baka15);
		jteambuttons4.add(baka4);
		jteambuttons15.add(bao15);
		jteambuttons4.add(bao4);

		bstartinjurytimeaka.setIcon(new ImageIcon("images/play.png"));
		bstartinjurytimeao.setIcon(new ImageIcon("images/play.png"));

		pinjurytime.setLayout(new GridLayout());
		pinjurytime.add(bakainjurytimeremove);
		pinjurytime.add(bakainjurytimeadd);
		pinjurytime.add(bstartinjurytimeaka);
		pinjurytime.add(lakainjurytime);
		pinjurytime.add(linjurytime);
		pinjurytime.add(laoinjurytime);
		pinjurytime.add(bstartinjurytimeao);
		pinjurytime.add(baoinjurytimeadd);
		pinjurytime.add(baoinjurytimeremove);

		panel.add(pinjurytime);

		setTextInjuryTimeAka();
		setTextInjuryTimeAo();

		// Must run before pbuttonsrw is filled, because it creates jbrnew and jbremove; adding a
		// null component would throw.
		initButtonsRw();

		pbuttonsrw.setLayout(new GridLayout());

		pbuttonsrw.add(jteambuttons15);
		pbuttonsrw.add(jteambuttons4);
		pbuttonsrw.add(lround);
		pbuttonsrw.add(jbrnew);
		pbuttonsrw.add(jbremove);
		pbuttonsrw.add(lnorounds);
		pbuttonsrw.add(cbnorounds);

		panel.add(pbuttonsrw);

		// Team buttons and the minus-two buttons follow the saved properties from the start.
		checkTeamButtons();
		checkMinusTwoMode();

		bresetall.addActionListener(this);
		bundo.addActionListener(this);
		JPanel presall = new JPanel();

		bresetall.setBackground(Color.RED);

		// The icon shows the action available: expand when options are hidden, contract when
		// shown.
		if (AnzeigePropertiesHelper.getHideoptions().equals("true")) {
			expendHide.setIcon(new ImageIcon("images/application_side_expand.png"));
		} else {
			expendHide.setIcon(new ImageIcon("images/application_side_contract.png"));
		}

		expendHide.addActionListener(this);

		bsoundtest.addActionListener(this);
		bsoundtest.setIcon(new ImageIcon("images/sound.png"));

		bautoadjustgd.setIcon(new ImageIcon("images/arrow_inout.png"));
		bautoadjustgd.addActionListener(this);
		bautoadjustgd.setToolTipText(AnzeigeResource.getResourceString("general.autoadjust"));

		presall.setLayout(new GridLayout());
		presall.add(bresetall);
		presall.add(bundo);
		presall.add(bsoundtest);
		presall.add(bautoadjustgd);
		presall.add(expendHide);

		JButton bmedtimer = new JButton("");
		bmedtimer.setIcon(new ImageIcon("images/doctor_icon.png"));
		// The medical button just clicks btimer, so it starts the same stand-alone timer with the
		// values from the timer fields.
		bmedtimer.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				try {
					btimer.doClick();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		presall.add(bmedtimer);
		panel.add(presall);

		// Creates the winner buttons, which stay disabled until a recorder and coordinates are
		// set.
		initButtons();
		if (embedded) {
			pbuttons.setLayout(new GridLayout());
			pbuttons.add(jbwinner1);
			pbuttons.add(jbwinner2);
			pbuttons.add(jbwinnertie);
			// Add Win types
			if (AnzeigeMaster.getInstance().hasWinTypes()) {
				// getWinTypes adds an empty first entry, so combo index i maps to win type i - 1.
				getWinTypes();
				pbuttons.add(cbwintypes);
			} else {
				// Keeps index 0 valid and getSelectedItem non-null when there are no win types,
				// since the winner handlers read both.
				cbwintypes.addItem(""); // just an empty element
			}

			panel.add(pbuttons);
		} else {
			cbwintypes.addItem(""); // just an empty element
		}

		panel.setBorder(new javax.swing.border.TitledBorder(null, "Control Panel", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
				javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", Font.BOLD, 10)));

		JPanel psetting1 = new JPanel();

		psetting1.setLayout(new GridLayout(3, 1));
		panelsettings.setLayout(new GridLayout(2, 1));

		psetting1.setBorder(new javax.swing.border.TitledBorder(null, AnzeigeResource.getResourceString("system.settings"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
				javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", Font.BOLD, 10)));

		JPanel psetting13 = new JPanel();
		psetting13.add(lresol);
		for (int i = 0; i < MainConstants.DISPLAY_LABELS.length; i++) {
			cresol.addItem(MainConstants.DISPLAY_LABELS[i]);
		}
		// Selects index mode - 1; mode 0 leaves it unselected, and a mode above the number of
		// labels makes setSelectedIndex throw IllegalArgumentException.
		cresol.setSelectedIndex(mode - 1);
		psetting13.add(cresol);
		bresol.addActionListener(this);
		bresol.setBackground(Color.RED);

		psetting13.add(bresol);

		psetting1.add(psetting13);

		JPanel presall2 = new JPanel();

		presall2.add(new JLabel(AnzeigeResource.getResourceString("general.change") + " RED - BLUE"));
		presall2.add(changeside);
		presall2.add(changesidecp);
		presall2.add(changesidemp);

		psetting1.add(presall2);

		JPanel psetting14 = new JPanel();

		psetting14.add(new JLabel(AnzeigeResource.getResourceString("timer.seconds")));
		psetting14.add(tfsectimer);

		psetting14.add(new JLabel(AnzeigeResource.getResourceString("warn.tone")));
		psetting14.add(tfsectimerwarn);
		psetting14.add(btimer);
		psetting1.add(psetting14);

		// Defaults for the stand-alone timer: 120 seconds with the warning tone at 10.
		tfsectimer.setText("120");
		tfsectimerwarn.setText("10");

		panelsettings.add(new JScrollPane(psetting1));

		logcomp.setBorder(new javax.swing.border.TitledBorder(null, "Logs (log/point_panel_itf.log)",
				javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION,
				new java.awt.Font("Dialog", Font.BOLD, 10)));

		gpp = new GamePadPanel(acontrol, mode, true);

		jTabbedPane1.addTab("SETScoring APP Device Assignment", new ImageIcon("images/phone.png"),
				new RefereeAppDeviceComponent());
		jTabbedPane1.addTab("GamePad Device Assignment", new ImageIcon("images/gamepad.png"), gpp);
		jTabbedPane1.addTab("ITF Serial Controllers", new ImageIcon("images/serial.gif"), new JSSCConnectorPanel());
		jTabbedPane1.addTab("V-Scoring Serial Interface", new ImageIcon("images/serial.gif"),
				new org.belrerio.setppitf.serialinterfacevscoring.JSSCConnectorPanel());
		jTabbedPane1.addTab("Logs", new ImageIcon("images/orientation_portrait.png"), logcomp);
		matchScoreOverview = new MatchScoreOverview(acontrol);
		jTabbedPane1.addTab("Scores", new ImageIcon("images/compnum.png"), matchScoreOverview);

		panelsettings.add(jTabbedPane1);

		JPanel psettings111 = new JPanel();

		JPanel psettings112 = new JPanel();
		psettings112.setLayout(new GridLayout(2, 1));

		psettings11.setBorder(
				new javax.swing.border.TitledBorder(
						null,
						AnzeigeResource.getResourceString("general.label") + " RED" + "  - BLUE",
						javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
						javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", Font.BOLD, 10)));

		psettings11.setLayout(new GridLayout(3, 1));
		psettings111.setLayout(new GridLayout(1, 2));

		psettings111.add(new JScrollPane(taaka));
		psettings111.add(new JScrollPane(taao));
		psettings11.add(psettings111);

		bnames.addActionListener(this);
		bnamesclear.addActionListener(this);

		try {
			// A non-numeric saved font size falls back to 50 in normal text mode and 20 in
			// fixed-text mode.
			fontsizeakt = Integer.parseInt(AnzeigePropertiesHelper.getFontsizenames());
		} catch (NumberFormatException e1) {
			// Fixedtext mode?
			if (AnzeigePropertiesHelper.getPpfixedtext().equals("false")) {
				// Not fixed text
				fontsizeakt = 50;
			} else {
				// Is fixed text
				fontsizeakt = 20;
			}
		}

		// Set fontsize of names
		for (int i = 10; i <= 140; i += 2) {
			// Offers even sizes 10 to 140; an odd or out-of-range fontsizeakt is not among them,
			// so the non-editable combo keeps its first entry, 10, which event 90 then applies.
			fontsize.addItem(i);
		}

		fontsize.setSelectedItem(fontsizeakt);

		JPanel psettings112_2 = new JPanel();

		psettings112_2.add(new JLabel(AnzeigeResource.getResourceString("general.subject")));
		psettings112_2.add(tfcategory);

		psettings112.add(psettings112_2);

		JPanel psettings112_1 = new JPanel();

		for (int i = 0; i < MainConstants.TEXT_OPTIONS.length; i++) {
			cbtextoption.addItem(MainConstants.TEXT_OPTIONS[i]);
		}
		psettings112_1.add(cbtextoption);

		// Set fixed text, depends on properties
		if (AnzeigePropertiesHelper.getPpfixedtext().equals("false")) {
			// Not fixed text
			cbtextoption.setSelectedIndex(0);
		} else {
			// Is fixed text
			cbtextoption.setSelectedIndex(1);
		}

		// The listener is added only after the initial selection, so building the window does not
		// rewrite the fixed-text property.
		cbtextoption.addItemListener(this);

		psettings112_1.add(new JLabel(AnzeigeResource.getResourceString("general.fontsize") + ":"));
		psettings112_1.add(fontsize);
		psettings112_1.add(bnames);
		psettings112_1.add(bnamesclear);

		psettings112.add(psettings112_1);
		psettings11.add(psettings112);

		JPanel psettings11nations = new JPanel();

		// Fills all three nation combos and hooks cbnation and cbnation2 to itemStateChanged.
		initCBNations();

		psettings11nations.setLayout(new GridLayout(3, 1));

		JPanel psettings11nations_1 = new JPanel();
		JPanel psettings11nations_2 = new JPanel();

		psettings11nations_1.add(new JLabel(AnzeigeResource.getResourceString("general.country") + " RED:"));
		psettings11nations_1.add(cbnation);
		psettings11nations.add(psettings11nations_1);

		psettings11nations_2.add(new JLabel(AnzeigeResource.getResourceString("general.country") + " BLUE:"));
		psettings11nations_2.add(cbnation2);
		psettings11nations.add(psettings11nations_2);

		psettings11nations.add(cbcountrycode);

		// The checkbox mirrors the saved country-code-without-flag property and saves it again on
		// every click.
		if (AnzeigePropertiesHelper.getPpcountrycodenoflag().equals("true")) {
			cbcountrycode.setSelected(true);
		} else {
			cbcountrycode.setSelected(false);
		}

		cbcountrycode.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (cbcountrycode.isSelected()) {
					AnzeigePropertiesHelper.setPpcountrycodenoflag("true");
				} else {
					AnzeigePropertiesHelper.setPpcountrycodenoflag("false");
				}
				AnzeigePropertiesHelper.saveAnzeigeProps();
			}
		});

		psettings11.add(psettings11nations);

		panelpointview.setOpaque(true);
		panelpointview.setBackground(MainConstants.BACK_COLOR);

		panelmain.add(panel);
		scpanzeigesmall = new JScrollPane(panelpointview);
		panelmain.add(scpanzeigesmall);
		scpsettings1 = new JScrollPane(psettings11);

		// With options hidden the settings stay built but are not added, and psettings11 is
		// invisible, which is also what the Space shortcut checks.
		if (!AnzeigePropertiesHelper.getHideoptions().equals("true")) {
			panelmain.add(scpsettings1);
			panelmain.add(panelsettings);
		} else {
			psettings11.setVisible(false);
		}

	}

	/**
	 * Creates the round buttons and the rounds combo; the jbrwinner buttons get listeners and
	 * tooltips here.
	 */
	private void initButtonsRw() {
		jbrnew = new JButton();
		jbrnew.setToolTipText(AnzeigeResource.getResourceString("general.round.new"));
		jbrnew.setIcon(new ImageIcon("images/add.png"));

		jbrwinner1 = new JButton();
		jbrwinner1.setToolTipText(AnzeigeResource.getResourceString("winner_text") + " RED");
		jbrwinner1.setIcon(new ImageIcon("images/flag_red.gif"));

		jbrwinner2 = new JButton();
		jbrwinner2.setToolTipText(AnzeigeResource.getResourceString("winner_text") + " BLUE");
		jbrwinner2.setIcon(new ImageIcon("images/flag_blue.gif"));

		jbrwinnertie = new JButton();
		jbrwinnertie.setToolTipText(AnzeigeResource.getResourceString("general.round.tie"));
		jbrwinnertie.setIcon(new ImageIcon("images/art7.gif"));

		jbremove = new JButton();
		jbremove.setToolTipText(AnzeigeResource.getResourceString("general.round.remove"));
		jbremove.setIcon(new ImageIcon("images/delete.png"));

		for (int i = 1; i <= 20; i++) {
			cbnorounds.addItem(i);
		}

		// The saved rounds property must be numeric: parseInt throws NumberFormatException here,
		// and it is not caught.
		cbnorounds.setSelectedItem(Integer.parseInt(AnzeigePropertiesHelper.getPpnumberofrounds()));

		// Every change is saved at once and event 151 is sent.
		cbnorounds.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				AnzeigePropertiesHelper.setPpnumberofrounds(cbnorounds.getSelectedItem().toString());
				AnzeigePropertiesHelper.saveAnzeigeProps();
				acontrol.notifyListeners(151, "");
			}
		});

		jbrnew.addActionListener(this);

		jbrwinner1.addActionListener(this);
		jbrwinner2.addActionListener(this);
		jbrwinnertie.addActionListener(this);

		jbrwinner1.setForeground(MainConstants.AKA_COLOR);
		jbrwinner2.setForeground(MainConstants.AO_COLOR);

		jbremove.addActionListener(this);

	}

	/**
	 * Called once from initComponents; updateWriteModePosition later updates the same enabled
	 * states.
	 */
	private void initButtons() {
		jbwinner1 = new ResizeButtonFont(AnzeigeResource.getResourceString("winner_text") + " RED");
		jbwinner2 = new ResizeButtonFont(AnzeigeResource.getResourceString("winner_text") + " BLUE");

		jbwinner1.setIcon(new ImageIcon("images/flag_red.gif"));
		jbwinner2.setIcon(new ImageIcon("images/flag_blue.gif"));

		jbwinner1.addActionListener(this);
		jbwinner2.addActionListener(this);

		jbwinner1.setForeground(MainConstants.AKA_COLOR);
		jbwinner2.setForeground(MainConstants.AO_COLOR);

		jbwinnertie = new ResizeButtonFont("");
		jbwinnertie.setIcon(new ImageIcon("images/art7.gif"));
		jbwinnertie.addActionListener(this);

		// Any zero coordinate or a missing recorder disables all three winner buttons.
		if (mitschrift != null && akax != 0 && akay != 0 && aox != 0 && aoy != 0 && xrel != 0 && yrel != 0) {
			jbwinner1.setEnabled(true);
			jbwinner2.setEnabled(true);
			jbwinnertie.setEnabled(true);
		} else {
			jbwinner1.setEnabled(false);
			jbwinner2.setEnabled(false);
			jbwinnertie.setEnabled(false);
		}
	}

	/**
	 * Index 0 is empty in all three combos, so cbnation index k means NATIONS[k - 1] and
	 * cbnationhelper index k means NATIONSKURZ[k - 1]; the loop indexes NATIONSKURZ with
	 * NATIONS.length, so both arrays must be the same length.
	 */
	private void initCBNations() {
		cbnation.addItem("");
		cbnation2.addItem("");
		cbnationhelper.addItem("");

		for (int i = 0; i < MainConstants.NATIONS.length; i++) {
			cbnation.addItem(MainConstants.NATIONS[i]);
			cbnation2.addItem(MainConstants.NATIONS[i]);
			cbnationhelper.addItem(MainConstants.NATIONSKURZ[i]);
		}
		cbnation.addItemListener(this);
		cbnation2.addItemListener(this);
	}

	@Override
	public void registerPanel() {
		acontrol.getListeners(0).add(this);
	}

	public int getSeconds() {
		return seconds;
	}

	public void setSeconds(int seconds) {
		this.seconds = seconds;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public int getFontsizeakt() {
		return fontsizeakt;
	}

	/**
	 * Applies the size to the main display, the combo and the saved property; a size not offered
	 * in the combo leaves the combo's selection unchanged.
	 */
	public void setFontsizeakt(int fontsizeakt) {
		this.fontsizeakt = fontsizeakt;
		anzeige.setNameFontSize(fontsizeakt);
		fontsize.setSelectedItem(fontsizeakt);
		AnzeigePropertiesHelper.setFontsizenames("" + fontsizeakt);
		AnzeigePropertiesHelper.saveAnzeigeProps();
	}

	/**
	 * Set nationality of team RED
	 * 
	 * @param natkurz
	 */
	public void setNationAka(String natkurz) {
		cbnationhelper.setSelectedIndex(0);
		cbnationhelper.setSelectedItem(natkurz);
		if (cbnationhelper.getSelectedIndex() > 0) {
			cbnation.setSelectedIndex(cbnationhelper.getSelectedIndex());
		} else {
			cbnation.setSelectedIndex(0);
		}
	}

	/**
	 * Set nationality of team BLUE
	 * 
	 * @param natkurz
	 */
	public void setNationAo(String natkurz) {
		cbnationhelper.setSelectedIndex(0);
		cbnationhelper.setSelectedItem(natkurz);
		if (cbnationhelper.getSelectedIndex() > 0) {
			cbnation2.setSelectedIndex(cbnationhelper.getSelectedIndex());
		} else {
			cbnation2.setSelectedIndex(0);
		}
	}

	/**
	 * Each branch below is a separate if, not else-if, so every event is tested against all of
	 * them; menu entries are matched by action command, buttons by source.
	 */
	public void actionPerformed(ActionEvent event) {
		Object source = event.getSource();
		String cmd = event.getActionCommand();

		if (cmd.equals(AnzeigeResource.getResourceString("main.menu.help.about") + " SET Point Panel ITF")) {
			new Version();
		}

		if (cmd.equals(AnzeigeResource.getResourceString("nextfight.fullscreen.menu"))) {
			anzeige.setExtendedState(JFrame.MAXIMIZED_BOTH);
		}

		if (cmd.equals(AnzeigeResource.getResourceString("nextfight.menu.hideframeborder"))) {
			// setUndecorated is only allowed on a non-displayable window, hence dispose first and
			// show again afterwards.
			anzeige.setVisible(false);
			anzeige.dispose();
			anzeige.setUndecorated(true);
			anzeige.setVisible(true);
		}

		if (cmd.equals(AnzeigeResource.getResourceString("nextfight.menu.showframeborder"))) {
			anzeige.setVisible(false);
			anzeige.dispose();
			anzeige.setUndecorated(false);
			anzeige.setVisible(true);
		}

		if (cmd.equals(AnzeigeResource.getResourceString("license.manager.title"))) {
			// After the wizard, the license content is reloaded, bnames is clicked to push names
			// again, and both titles are rebuilt.
			LicenseHelper.openWizard();
			// Load License Content after change
			AnzeigeMaster.getInstance().initLicenseContent();
			// Reset/recreate content
			bnames.doClick();
			// Set Window title to show the right license
			setWindowTitle();
			anzeige.setWindowTitle();
		}

		// Switches to a black background after confirmation and rebuilds both displays so they
		// pick it up.
		if (cmd.equals(AnzeigeResource.getResourceString("main.menu.blackmode"))) {
			if (OptionWindow.optionShow(AnzeigeResource.getResourceString("blackmode.change.question"),
					this) == JOptionPane.YES_OPTION) {
				// If the sides are swapped (component 1 has the ao color), the layout is first
				// swapped back to the default through changesidecp.
				if (paka.getComponent(1).getForeground() == MainConstants.AO_COLOR) {
					changesidecp.doClick();
				}
				AnzeigePropertiesHelper.setBackground("black");
				AnzeigePropertiesHelper.saveAnzeigeProps();

				// Removes the old mode's entries from the controller lists before the new main
				// display registers under the new mode.
				acontrol.getAllLists().remove(Integer.valueOf(mode));
				acontrol.getAllListsImp().remove(Integer.valueOf(mode));

				mode = cresol.getSelectedIndex() + 1;

				anzeige.setVisible(false);
				anzeige.dispose();
				anzeige = new Anzeige(acontrol, mode, "SET Point Panel ITF - Main Panel", false);
				// panelpointview is emptied so the new small display draws into a clean host.
				panelpointview.removeAll();
				anzeigesmall.setVisible(false);
				anzeigesmall.dispose();
				anzeigesmall = new Anzeige(acontrol, 0, "SET Point Panel ITF - Control Panel", true,
						panelpointview);
				panelpointview.repaint();

				if (!tfsec.getText().trim().equals("")) {
					try {
						seconds = Integer.parseInt(tfsec.getText().trim());
					} catch (Exception e) {
						seconds = 120;
					}
				}

				// Reapplies the match seconds and refreshes with events 90, 44 and 41 so the new
				// displays show the current state.
				acontrol.notifyListeners(2, "" + seconds);

				acontrol.notifyListeners(90, "");
				acontrol.notifyListeners(44, "");
				acontrol.notifyListeners(41, "");

				// Selecting another nation and back makes the combo fire item events, which redraw
				// the flags on the new displays; example: index 0 goes to 1 and back to 0.
				int lastflagindex = cbnation.getSelectedIndex();

				try {
					cbnation.setSelectedIndex(lastflagindex + 1);
					cbnation.setSelectedIndex(lastflagindex);
				} catch (Exception e) {
					// On the last index, +1 throws IllegalArgumentException, so the fallback steps
					// to index - 1 and back instead.
					try {
						cbnation.setSelectedIndex(lastflagindex - 1);
						cbnation.setSelectedIndex(lastflagindex);
					} catch (Exception e1) {
					}
				}
			}
		}

		// The white background is only offered when the simple-design property is true; otherwise
		// the same rebuild as for black mode runs.
		if (cmd.equals(AnzeigeResource.getResourceString("main.menu.whitemode"))) {
			if (AnzeigePropertiesHelper.getPpusesimpledesign().equals("true")) {
				if (OptionWindow.optionShow(AnzeigeResource.getResourceString("blackmode.change.question"),
						this) == JOptionPane.YES_OPTION) {
					if (paka.getComponent(1).getForeground() == MainConstants.AO_COLOR) {
						changesidecp.doClick();
					}
					AnzeigePropertiesHelper.setBackground("white");
					AnzeigePropertiesHelper.saveAnzeigeProps();

					acontrol.getAllLists().remove(Integer.valueOf(mode));
					acontrol.getAllListsImp().remove(Integer.valueOf(mode));

					mode = cresol.getSelectedIndex() + 1;

					anzeige.setVisible(false);
					anzeige.dispose();
					anzeige = new Anzeige(acontrol, mode, "SET Point Panel ITF - Main Panel", false);
					panelpointview.removeAll();
					anzeigesmall.setVisible(false);
					anzeigesmall.dispose();
					anzeigesmall = new Anzeige(acontrol, 0, "SET Point Panel ITF - Control Panel",
							true, panelpointview);
					panelpointview.repaint();

					if (!tfsec.getText().trim().equals("")) {
						try {
							seconds = Integer.parseInt(tfsec.getText().trim());
						} catch (Exception e) {
							seconds = 120;
						}
					}

					acontrol.notifyListeners(2, "" + seconds);

					acontrol.notifyListeners(90, "");
					acontrol.notifyListeners(44, "");
					acontrol.notifyListeners(41, "");

					int lastflagindex = cbnation.getSelectedIndex();

					try {
						cbnation.setSelectedIndex(lastflagindex + 1);
						cbnation.setSelectedIndex(lastflagindex);
					} catch (Exception e) {
						try {
							cbnation.setSelectedIndex(lastflagindex - 1);
							cbnation.setSelectedIndex(lastflagindex);
						} catch (Exception e1) {
						}
					}
				}
			}
		}

		// Changing the resolution rebuilds only the main display; the small display keeps running
		// unchanged.
		if (source.equals(bresol)) {
			if (OptionWindow.optionShow(AnzeigeResource.getResourceString("resolution.change.question"),
					this) == JOptionPane.YES_OPTION) {

				acontrol.getAllLists().remove(Integer.valueOf(mode));
				acontrol.getAllListsImp().remove(Integer.valueOf(mode));
				mode = cresol.getSelectedIndex() + 1;

				anzeige.setVisible(false);
				anzeige.dispose();
				anzeige = new Anzeige(acontrol, mode, "SET Point Panel ITF - Main Panel", false);

				if (!tfsec.getText().trim().equals("")) {
					try {
						seconds = Integer.parseInt(tfsec.getText().trim());
					} catch (Exception e) {
						seconds = 120;
					}
				}

				acontrol.notifyListeners(2, "" + seconds);

				acontrol.notifyListeners(90, "");
				acontrol.notifyListeners(44, "");
				acontrol.notifyListeners(41, "");

				int lastflagindex = cbnation.getSelectedIndex();

				try {
					cbnation.setSelectedIndex(lastflagindex + 1);
					cbnation.setSelectedIndex(lastflagindex);
				} catch (Exception e) {
					try {
						cbnation.setSelectedIndex(lastflagindex - 1);
						cbnation.setSelectedIndex(lastflagindex);
					} catch (Exception e1) {
					}
				}

			}
		}

		if (source.equals(bnames)) {
			// Event 90 is handled in update, where it reads the font size and names and saves the
			// font size.
			acontrol.notifyListeners(90, "");
			acontrol.notifyListeners(91, "");
		}

		if (source.equals(bnamesclear)) {
			acontrol.notifyListeners(92, "");
			acontrol.notifyListeners(93, "");
		}

		if (source.equals(bresetall)) {
			if (OptionWindow.optionShow(AnzeigeResource.getResourceString("reset.change.question"),
					this) == JOptionPane.YES_OPTION) {

				if (!tfsec.getText().trim().equals("")) {
					try {
						seconds = Integer.parseInt(tfsec.getText().trim());
					} catch (Exception e) {
						seconds = 120;
					}
				}

				// The full reset clears extra time and the golden score count before sending its
				// events; extra time relies on this order and sets the flag again afterwards.
				AnzeigeMaster.getInstance().setTeammodeextratime(false);
				goldenscorecount = 0;
				acontrol.notifyListeners(44, "");

				acontrol.notifyListeners(2, "" + seconds);
				acontrol.notifyListeners(41, "");

				acontrol.notifyListeners(222, "");
				acontrol.notifyListeners(242, "");

			}
		}

		if (source.equals(bundo)) {
			if (OptionWindow.optionShow(AnzeigeResource.getResourceString("undo.change.question"),
					this) == JOptionPane.YES_OPTION) {
				acontrol.notifyListeners(94, "");
			}
		}

		if (source.equals(changeside)) {
			acontrol.notifyListeners(97, "");
		}

		if (source.equals(changesidemp)) {
			acontrol.notifyListeners(98, "");
		}

		if (source.equals(changesidecp)) {
			acontrol.notifyListeners(126, "");
		}

		if (source.equals(bstart)) {
			// Check if gamepad is assigned but not active!
			if (gpp.checkStatusNotActiveAssigned() && AnzeigePropertiesHelper.getPpenablegamepad().equals("true")) {
				if (OptionWindow
						.optionShow(AnzeigeResource.getResourceString("gamepad.start.time.inactive.warning"),
								this) == JOptionPane.YES_OPTION) {
					acontrol.notifyListeners(0, "");
				}
			} else {
				acontrol.notifyListeners(0, "");
			}
		}

		if (source.equals(bstopdirect)) {
			acontrol.notifyListeners(1, "");
		}

		if (source.equals(bstop)) {
			// A second click during a pending delayed stop cancels it: the label and clock color
			// are restored and the flag goes to -1, which makes the countdown thread break without
			// stopping the clock.
			if (timeautostopremaining > 0) {
				String suf = "[F2]";
				int delay = 0;
				try {
					delay = Integer.parseInt(AnzeigePropertiesHelper.getPpitftimestopdelay());

				} catch (Exception e1) {
				}
				if (delay > 0) {
					suf = "[F1]";
				}

				bstop.setText(AnzeigeResource.getResourceString("general.stop") + suf);
				setClockDelayColor(false);
				timeautostopremaining = -1;
			} else {
				// First click: the delay from the property becomes the pending flag and the clocks
				// turn to the delay color, then a thread counts down; a non-numeric delay throws
				// before the thread starts, leaving delay 0.
				int delay = 0;

				try {
					delay = Integer.parseInt(AnzeigePropertiesHelper.getPpitftimestopdelay());
					timeautostopremaining = delay;
					setClockDelayColor(true);
					int delaytotal = delay - 1;

					Thread th = new Thread() {
						public void run() {
							try {
								// With delay 3 the label shows "2s", "1s", then the stop text,
								// sleeping one second after each, so event 1 follows about three
								// seconds after the click.
								for (int i = delaytotal; i >= 0; i--) {
									String append = i + "s";
									if (i == 0) {
										append = AnzeigeResource.getResourceString("general.stop");
									}
									bstop.setText(append + " [F1]");
									if (timeautostopremaining < 0) {
										break;
									}
									Thread.sleep(1000);
								}

								// Stops the clock only if no one cancelled meanwhile; the label
								// and color are reset in both cases.
								if (timeautostopremaining > 0) {
									timeautostopremaining = -1;
									acontrol.notifyListeners(1, "");
								}
								bstop.setText(AnzeigeResource.getResourceString("general.stop") + "[F1]");
								setClockDelayColor(false);
								return;
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					};

					th.start();

				} catch (Exception e1) {
					e1.printStackTrace();
				}

				// A delay of 0 or less stops at once; the thread then runs no loop steps and,
				// since the flag is not above 0, sends nothing itself.
				if (delay < 1) {
					acontrol.notifyListeners(1, "");
				}
			}
		}

		// Extra time: the direct stop and the full reset (which asks for confirmation) run first,
		// then the current seconds go out with event 111, followed by events 112 and 222.
		if (source.equals(benchosen)) {
			bstopdirect.doClick();
			bresetall.doClick();
			if (!tfsec.getText().trim().equals("")) {
				try {
					seconds = Integer.parseInt(tfsec.getText().trim());
				} catch (Exception e1) {
					seconds = 120;
				}
			}
			AnzeigeMaster.getInstance().setTeammodeextratime(true);
			acontrol.notifyListeners(111, "" + seconds);
			acontrol.notifyListeners(112, "");
			acontrol.notifyListeners(222, "");
		}

		if (source.equals(btimer)) {
			if (!tfsectimer.getText().trim().equals("")) {
				try {
					// Stand-alone timer centered on the main display; with the display at x 0 and
					// 1920 wide and a 400 wide clock, x is 960 - 200 = 760.
					SimpleClockComponent timerclock = new SimpleClockComponent(7, acontrol,
							true, null);
					timerclock.setLocation(anzeige.getLocation().x + (anzeige.getWidth() / 2 - timerclock.getWidth() / 2),
							anzeige.getLocation().y + (anzeige.getHeight() / 2 - timerclock.getHeight() / 2));
					// A non-numeric seconds or warning value throws, and the empty catch below
					// means no timer appears.
					timerclock.setTime(Integer.parseInt(tfsectimer.getText()));
					timerclock.setWarn(Integer.parseInt(tfsectimerwarn.getText()));
					timerclock.reset();

					// The panel is built only for its construction; nothing keeps a reference to
					// it.
					@SuppressWarnings("unused")
					SimpleClockPanel panel = new SimpleClockPanel(timerclock, null, "", null, 0);
					Thread counterThread = new Thread(timerclock, "TimerClock");
					counterThread.start();
				} catch (Exception e1) {

				}
			}

		}

		if (source.equals(bbreak)) {
			try {

				SimpleClockComponent timerclock = new SimpleClockComponent(7, acontrol,
						true, null);
				timerclock.setLocation(anzeige.getLocation().x + (anzeige.getWidth() / 2 - timerclock.getWidth() / 2),
						anzeige.getLocation().y + (anzeige.getHeight() / 2 - timerclock.getHeight() / 2));
				// An empty or non-numeric break time property falls back to 60 seconds, with the
				// warning tone at 10.
				try {
					if (!AnzeigePropertiesHelper.getPpitfbreaktime().equals("")) {
						timerclock.setTime(Integer.parseInt(AnzeigePropertiesHelper.getPpitfbreaktime()));
					} else {
						timerclock.setTime(60);
					}
				} catch (Exception e1) {
					timerclock.setTime(60);
				}
				timerclock.setWarn(10);
				timerclock.reset();

				@SuppressWarnings("unused")
				SimpleClockPanel panel = new SimpleClockPanel(timerclock, null, "", null, 0);
				Thread counterThread = new Thread(timerclock, "10SecClock");
				counterThread.start();
			} catch (Exception e1) {

			}
		}

		if (source.equals(breset)) {
			if (OptionWindow.optionShow(AnzeigeResource.getResourceString("clock.change.question"),
					this) == JOptionPane.YES_OPTION) {
				// BigDecimal accepts decimals: "90.5" gives seconds 90, stores "90.5" as match
				// time, shows 90 and sends "90.5" with event 2; invalid text gives 120, and an
				// empty field sends "0.0".
				BigDecimal deci = new BigDecimal("0.0");
				if (!tfsec.getText().trim().equals("")) {
					try {
						deci = new BigDecimal(tfsec.getText().trim());
						seconds = deci.intValue();
						AnzeigePropertiesHelper.setMatchtime(tfsec.getText().trim());
						AnzeigePropertiesHelper.saveAnzeigeProps();
						tfsec.setText("" + seconds);
					} catch (Exception e1) {

						seconds = 120;
						deci = new BigDecimal("" + seconds);
						AnzeigePropertiesHelper.setMatchtime("" + deci);
						AnzeigePropertiesHelper.saveAnzeigeProps();

						tfsec.setText("" + seconds);
					}
				}

				acontrol.notifyListeners(2, "" + deci);
			}
		}

		// Each aka or ao adjust button sends its own event followed by event 41; the add and
		// remove variants also send event 202.
		if (source.equals(bakaremove)) {
			acontrol.notifyListeners(4, "");
			acontrol.notifyListeners(41, "");
			acontrol.notifyListeners(202, "");
		}

		if (source.equals(bakaremove2)) {
			acontrol.notifyListeners(152, "");
			acontrol.notifyListeners(41, "");
			acontrol.notifyListeners(202, "");
		}

		if (source.equals(bakareset)) {
			acontrol.notifyListeners(5, "");
			acontrol.notifyListeners(41, "");
		}

		if (source.equals(baoremove)) {
			acontrol.notifyListeners(7, "");
			acontrol.notifyListeners(41, "");
			acontrol.notifyListeners(202, "");
		}

		if (source.equals(baoremove2)) {
			acontrol.notifyListeners(153, "");
			acontrol.notifyListeners(41, "");
			acontrol.notifyListeners(202, "");
		}

		if (source.equals(baoreset)) {
			acontrol.notifyListeners(8, "");
			acontrol.notifyListeners(41, "");
		}

		// Warning buttons send events 128 to 131 and then event 149; foul buttons send 132 to 135
		// and then 144.
		if (source.equals(bakawarningadd)) {
			acontrol.notifyListeners(128, "");
			acontrol.notifyListeners(149, "");
		}

		if (source.equals(bakawarningremove)) {
			acontrol.notifyListeners(129, "");
			acontrol.notifyListeners(149, "");
		}

		if (source.equals(baowarningadd)) {
			acontrol.notifyListeners(130, "");
			acontrol.notifyListeners(149, "");
		}

		if (source.equals(baowarningremove)) {
			acontrol.notifyListeners(131, "");
			acontrol.notifyListeners(149, "");
		}

		if (source.equals(bakafouladd)) {
			acontrol.notifyListeners(132, "");
			acontrol.notifyListeners(144, "");
		}

		if (source.equals(bakafoulremove)) {
			acontrol.notifyListeners(133, "");
			acontrol.notifyListeners(144, "");
		}

		if (source.equals(baofouladd)) {
			acontrol.notifyListeners(134, "");
			acontrol.notifyListeners(144, "");
		}

		if (source.equals(baofoulremove)) {
			acontrol.notifyListeners(135, "");
			acontrol.notifyListeners(144, "");
		}

		// Any exception in these score branches, from AnzeigeMaster's lists or from the serial
		// send, is swallowed so the handler continues with the checks below.
		try {

			// Direct points
			if (source.equals(bakaippon)) {
				// Event codes 157, 161, 165 and 214 stand for aka judges 1 to 4 and 158, 162, 166
				// and 215 for ao; payload "1" adds and "-1" takes back.
				acontrol.notifyListeners(157, "1");
				acontrol.notifyListeners(41, "");
				SerialInterface.sendScoreTable();
			}
			if (source.equals(bakanihon)) {
				acontrol.notifyListeners(161, "1");
				acontrol.notifyListeners(41, "");
				SerialInterface.sendScoreTable();
			}
			if (source.equals(bakasanbon)) {
				acontrol.notifyListeners(165, "1");
				acontrol.notifyListeners(41, "");
				SerialInterface.sendScoreTable();
			}

			if (source.equals(baoippon)) {
				acontrol.notifyListeners(158, "1");
				acontrol.notifyListeners(41, "");
				SerialInterface.sendScoreTable();
			}
			if (source.equals(baonihon)) {
				acontrol.notifyListeners(162, "1");
				acontrol.notifyListeners(41, "");
				SerialInterface.sendScoreTable();
			}
			if (source.equals(baosanbon)) {
				acontrol.notifyListeners(166, "1");
				acontrol.notifyListeners(41, "");
				SerialInterface.sendScoreTable();
			}

			if (source.equals(bakafour)) {
				acontrol.notifyListeners(214, "1");
				acontrol.notifyListeners(41, "");
				SerialInterface.sendScoreTable();
			}

			if (source.equals(baofour)) {
				acontrol.notifyListeners(215, "1");
				acontrol.notifyListeners(41, "");
				SerialInterface.sendScoreTable();
			}

			if (source.equals(bakaipponm)) {
				// The minus is only sent while the list at index 1 of judge 1's red data is
				// non-empty.
				if (AnzeigeMaster.getInstance().getItfref1red().get(1).size() > 0) {
					acontrol.notifyListeners(157, "-1");
					acontrol.notifyListeners(41, "");
					SerialInterface.sendScoreTable();
				}
			}

			if (source.equals(bakanihonm)) {
				if (AnzeigeMaster.getInstance().getItfref2red().get(1).size() > 0) {
					acontrol.notifyListeners(161, "-1");
					acontrol.notifyListeners(41, "");
					SerialInterface.sendScoreTable();
				}
			}

			if (source.equals(bakasanbonm)) {
				if (AnzeigeMaster.getInstance().getItfref3red().get(1).size() > 0) {
					acontrol.notifyListeners(165, "-1");
					acontrol.notifyListeners(41, "");
					SerialInterface.sendScoreTable();
				}
			}

			if (source.equals(baoipponm)) {
				if (AnzeigeMaster.getInstance().getItfref1blue().get(1).size() > 0) {
					acontrol.notifyListeners(158, "-1");
					acontrol.notifyListeners(41, "");
					SerialInterface.sendScoreTable();
				}
			}

			if (source.equals(baonihonm)) {
				if (AnzeigeMaster.getInstance().getItfref2blue().get(1).size() > 0) {
					acontrol.notifyListeners(162, "-1");
					acontrol.notifyListeners(41, "");
					SerialInterface.sendScoreTable();
				}
			}

			if (source.equals(baosanbonm)) {
				if (AnzeigeMaster.getInstance().getItfref3blue().get(1).size() > 0) {
					acontrol.notifyListeners(166, "-1");
					acontrol.notifyListeners(41, "");
					SerialInterface.sendScoreTable();
				}
			}

			if (source.equals(bakafourm)) {
				if (AnzeigeMaster.getInstance().getItfref4red().get(1).size() > 0) {
					acontrol.notifyListeners(214, "-1");
					acontrol.notifyListeners(41, "");
					SerialInterface.sendScoreTable();
				}
			}

			if (source.equals(baofourm)) {
				if (AnzeigeMaster.getInstance().getItfref4blue().get(1).size() > 0) {
					acontrol.notifyListeners(215, "-1");
					acontrol.notifyListeners(41, "");
					SerialInterface.sendScoreTable();
				}
			}

			if (source.equals(bakatwoplus)) {
				acontrol.notifyListeners(243, "");
			}
			if (source.equals(bakatwominus)) {
				acontrol.notifyListeners(244, "");
			}
			if (source.equals(baotwoplus)) {
				acontrol.notifyListeners(245, "");
			}
			if (source.equals(baotwominus)) {
				acontrol.notifyListeners(246, "");
			}

		} catch (Exception e) {

		}

		// Each language entry shows the message.restart.system text, stores the language on
		// AnzeigeMaster and saves it; the command string is the language name exactly as listed.
		if (cmd.equals("deutsch")) {
			new FehlerFenster(AnzeigeResource.getResourceString("message.restart.system"));
			AnzeigeMaster.getInstance().setLangueage("deutsch");
			AnzeigePropertiesHelper.setLanguage("deutsch");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}

		if (cmd.equals("czech")) {
			new FehlerFenster(AnzeigeResource.getResourceString("message.restart.system"));
			AnzeigeMaster.getInstance().setLangueage("czech");
			AnzeigePropertiesHelper.setLanguage("czech");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}

		if (cmd.equals("english")) {
			new FehlerFenster(AnzeigeResource.getResourceString("message.restart.system"));
			AnzeigeMaster.getInstance().setLangueage("english");
			AnzeigePropertiesHelper.setLanguage("english");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}

		if (cmd.equals("francais")) {
			new FehlerFenster(AnzeigeResource.getResourceString("message.restart.system"));
			AnzeigeMaster.getInstance().setLangueage("francais");
			AnzeigePropertiesHelper.setLanguage("francais");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}

		if (cmd.equals("turkce")) {
			new FehlerFenster(AnzeigeResource.getResourceString("message.restart.system"));
			AnzeigeMaster.getInstance().setLangueage("turkce");
			AnzeigePropertiesHelper.setLanguage("turkce");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}

		if (cmd.equals("magyar")) {
			new FehlerFenster(AnzeigeResource.getResourceString("message.restart.system"));
			AnzeigeMaster.getInstance().setLangueage("magyar");
			AnzeigePropertiesHelper.setLanguage("magyar");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}

		if (cmd.equals("italiano")) {
			new FehlerFenster(AnzeigeResource.getResourceString("message.restart.system"));
			AnzeigeMaster.getInstance().setLangueage("italiano");
			AnzeigePropertiesHelper.setLanguage("italiano");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}

		if (cmd.equals("russian")) {
			new FehlerFenster(AnzeigeResource.getResourceString("message.restart.system"));
			AnzeigeMaster.getInstance().setLangueage("russian");
			AnzeigePropertiesHelper.setLanguage("russian");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}

		if (cmd.equals("nederlandse")) {
			new FehlerFenster(AnzeigeResource.getResourceString("message.restart.system"));
			AnzeigeMaster.getInstance().setLangueage("nederlandse");
			AnzeigePropertiesHelper.setLanguage("nederlandse");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}

		if (cmd.equals("中文")) {
			new FehlerFenster(AnzeigeResource.getResourceString("message.restart.system"));
			AnzeigeMaster.getInstance().setLangueage("中文");
			AnzeigePropertiesHelper.setLanguage("中文");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}

		if (cmd.equals("ελληνικά")) {
			new FehlerFenster(AnzeigeResource.getResourceString("message.restart.system"));
			AnzeigeMaster.getInstance().setLangueage("ελληνικά");
			AnzeigePropertiesHelper.setLanguage("ελληνικά");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}

		if (cmd.equals("espanol")) {
			new FehlerFenster(AnzeigeResource.getResourceString("message.restart.system"));
			AnzeigeMaster.getInstance().setLangueage("espanol");
			AnzeigePropertiesHelper.setLanguage("espanol");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}

		if (cmd.equals("dansk")) {
			new FehlerFenster(AnzeigeResource.getResourceString("message.restart.system"));
			AnzeigeMaster.getInstance().setLangueage("dansk");
			AnzeigePropertiesHelper.setLanguage("dansk");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}

		if (cmd.equals("português")) {
			new FehlerFenster(AnzeigeResource.getResourceString("message.restart.system"));
			AnzeigeMaster.getInstance().setLangueage("português");
			AnzeigePropertiesHelper.setLanguage("português");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}

		if (cmd.equals("cрпски")) {
			new FehlerFenster(AnzeigeResource.getResourceString("message.restart.system"));
			AnzeigeMaster.getInstance().setLangueage("cрпски");
			AnzeigePropertiesHelper.setLanguage("cрпски");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}

		if (cmd.equals("فارسی")) {
			new FehlerFenster(AnzeigeResource.getResourceString("message.restart.system"));
			AnzeigeMaster.getInstance().setLangueage("فارسی");
			AnzeigePropertiesHelper.setLanguage("فارسی");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}

		if (cmd.equals("عربى")) {
			new FehlerFenster(AnzeigeResource.getResourceString("message.restart.system"));
			AnzeigeMaster.getInstance().setLangueage("عربى");
			AnzeigePropertiesHelper.setLanguage("عربى");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}

		if (cmd.equals("română")) {
			new FehlerFenster(AnzeigeResource.getResourceString("message.restart.system"));
			AnzeigeMaster.getInstance().setLangueage("română");
			AnzeigePropertiesHelper.setLanguage("română");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}

		if (source.equals(jbwinner1)) {
			// Without a recorder nothing happens; with one, a missing win type is asked for first
			// through a dialog that edits cbwintypes.
			if (mitschrift != null) {
				String matchinfotext = "1";
				if (AnzeigeMaster.getInstance().hasWinTypes() && cbwintypes.getSelectedIndex() == 0) {
					// User has not selected the winning type
					OptionWindow.optionShowWinnerWintype(
							AnzeigeResource.getResourceString("winner_text")
									+ " RED. Please select the type of Win",
							null, cbwintypes);

				}

				// Team mode records the round totals, otherwise the current points; with aka 12,
				// ao 8 and no win type, matchinfotext becomes "1/12:8//".
				if (AnzeigePropertiesHelper.getPpitfteammode().equals("true")) {
					mitschrift.setPoints(akax, akay, aox, aoy, anzeige.getMatchroundcomp().getTotalPointsAka(),
							anzeige.getMatchroundcomp().getTotalPointsAo());
					matchinfotext += "/" + anzeige.getMatchroundcomp().getTotalPointsAka() + ":"
							+ anzeige.getMatchroundcomp().getTotalPointsAo();
				} else {
					mitschrift.setPoints(akax, akay, aox, aoy, anzeige.getAkaPoints(), anzeige.getAoPoints());
					matchinfotext += "/" + anzeige.getAkaPoints() + ":" + anzeige.getAoPoints();
				}

				// The winner is marked at the aka coordinates; the jbwinner2 branch uses the ao
				// coordinates.
				mitschrift.setWinner(akax, akay, xrel, yrel);
				matchinfotext += "/" + cbwintypes.getSelectedItem() + "/";

				// Combo index k maps to win type k - 1; the 0 before the id marks aka here, while
				// the ao branch passes 1.
				if (cbwintypes.getSelectedIndex() > 0) {
					int id = AnzeigeMaster.getInstance().getWintypeID(cbwintypes.getSelectedIndex() - 1);
					mitschrift.setWintype(akax, akay, aox, aoy, 0, id);
					AnzeigeMaster.getInstance().setLastwintypeselected(id);
				} else {
					AnzeigeMaster.getInstance().setLastwintypeselected(-1);
				}

				// After event 155, the small display and the score overview are saved as JPG files
				// named after the match id in log/pp_itf, then event 248 carries the summary text.
				acontrol.notifyListeners(155, "");
				ImageUtils.saveComponentAsImageFull(panelpointview, "log/pp_itf",
						anzeigesmall.getMatchid() + ".jpg");
				ImageUtils.saveComponentAsImageFull(matchScoreOverview, "log/pp_itf",
						anzeigesmall.getMatchid() + "_detail.jpg");
				acontrol.notifyListeners(248, matchinfotext);
				// The win type goes back to the empty entry so the next match starts without one.
				if (cbwintypes.getSelectedIndex() > 0) {
					cbwintypes.setSelectedIndex(0);
				}
			}
		}
		if (source.equals(jbwinner2)) {
			if (mitschrift != null) {
				String matchinfotext = "2";
				if (AnzeigeMaster.getInstance().hasWinTypes() && cbwintypes.getSelectedIndex() == 0) {
					// User has not selected the winning type
					OptionWindow.optionShowWinnerWintype(
							AnzeigeResource.getResourceString("winner_text")
									+ " BLUE. Please select the type of Win",
							null, cbwintypes);

				}

				if (AnzeigePropertiesHelper.getPpitfteammode().equals("true")) {
					mitschrift.setPoints(akax, akay, aox, aoy, anzeige.getMatchroundcomp().getTotalPointsAka(),
							anzeige.getMatchroundcomp().getTotalPointsAo());
					matchinfotext += "/" + anzeige.getMatchroundcomp().getTotalPointsAka() + ":"
							+ anzeige.getMatchroundcomp().getTotalPointsAo();
				} else {
					mitschrift.setPoints(akax, akay, aox, aoy, anzeige.getAkaPoints(), anzeige.getAoPoints());
					matchinfotext += "/" + anzeige.getAkaPoints() + ":" + anzeige.getAoPoints();
				}

				mitschrift.setWinner(aox, aoy, xrel, yrel);
				matchinfotext += "/" + cbwintypes.getSelectedItem() + "/";

				if (cbwintypes.getSelectedIndex() > 0) {
					// Win by type
					int id = AnzeigeMaster.getInstance().getWintypeID(cbwintypes.getSelectedIndex() - 1);
					mitschrift.setWintype(akax, akay, aox, aoy, 1, id);
					AnzeigeMaster.getInstance().setLastwintypeselected(id);
				} else {
					AnzeigeMaster.getInstance().setLastwintypeselected(-1);
				}

				acontrol.notifyListeners(156, "");
				ImageUtils.saveComponentAsImageFull(panelpointview, "log/pp_itf",
						anzeigesmall.getMatchid() + ".jpg");
				// Save also match detail
				ImageUtils.saveComponentAsImageFull(matchScoreOverview, "log/pp_itf",
						anzeigesmall.getMatchid() + "_detail.jpg");

				acontrol.notifyListeners(248, matchinfotext);

				if (cbwintypes.getSelectedIndex() > 0) {
					cbwintypes.setSelectedIndex(0);
				}
			}

		}

		// A tie only records points and saves both images; it sends no event and sets no winner.
		if (source.equals(jbwinnertie)) {
			if (mitschrift != null) {
				if (AnzeigePropertiesHelper.getPpitfteammode().equals("true")) {
					mitschrift.setPoints(akax, akay, aox, aoy, anzeige.getMatchroundcomp().getTotalPointsAka(),
							anzeige.getMatchroundcomp().getTotalPointsAo());
				} else {
					mitschrift.setPoints(akax, akay, aox, aoy, anzeige.getAkaPoints(), anzeige.getAoPoints());
				}

				ImageUtils.saveComponentAsImageFull(panelpointview, "log/pp_itf",
						anzeigesmall.getMatchid() + ".jpg");
				// Save also match detail
				ImageUtils.saveComponentAsImageFull(matchScoreOverview, "log/pp_itf",
						anzeigesmall.getMatchid() + "_detail.jpg");
			}
		}

		if (source.equals(jbrwinner1)) {
			// A round is added only while the configured count exceeds the recorded rounds; with 3
			// rounds, a click at 2 recorded adds the third, and a click at 3 does nothing.
			if (Integer.parseInt(AnzeigePropertiesHelper.getPpnumberofrounds()) > anzeigesmall.getMatchroundcomp()
					.getRoundwinner().size()) {
				// Both displays keep their own round lists, so every change is applied to both,
				// here using the main display's points.
				anzeige.getMatchroundcomp().addRound(1, anzeige.getAkaPoints(), anzeige.getAoPoints());
				anzeige.getMatchroundcomp().updateRounds();
				anzeigesmall.getMatchroundcomp().addRound(1, anzeige.getAkaPoints(), anzeige.getAoPoints());
				anzeigesmall.getMatchroundcomp().updateRounds();
			}

		}

		if (source.equals(jbrwinner2)) {
			if (Integer.parseInt(AnzeigePropertiesHelper.getPpnumberofrounds()) > anzeigesmall.getMatchroundcomp()
					.getRoundwinner().size()) {
				anzeige.getMatchroundcomp().addRound(2, anzeige.getAkaPoints(), anzeige.getAoPoints());
				anzeige.getMatchroundcomp().updateRounds();
				anzeigesmall.getMatchroundcomp().addRound(2, anzeige.getAkaPoints(), anzeige.getAoPoints());
				anzeigesmall.getMatchroundcomp().updateRounds();
			}
		}

		if (source.equals(jbrwinnertie)) {
			// A tie needs one round more of room: with 3 rounds and 2 recorded, 3 > 3 is false, so
			// a tie cannot take the last round.
			if (Integer.parseInt(AnzeigePropertiesHelper.getPpnumberofrounds()) > anzeigesmall.getMatchroundcomp()
					.getRoundwinner().size() + 1) {
				anzeige.getMatchroundcomp().addRound(0, 0, 0);
				anzeige.getMatchroundcomp().updateRounds();
				anzeigesmall.getMatchroundcomp().addRound(0, 0, 0);
				anzeigesmall.getMatchroundcomp().updateRounds();
			}
		}

		if (source.equals(jbremove)) {
			// The first round can never be removed; event 148 logs the removal.
			if (anzeige.getMatchroundcomp().getActualRound() > 1) {
				anzeige.getMatchroundcomp().removeLastRound();
				anzeige.getMatchroundcomp().updateRounds();
				anzeigesmall.getMatchroundcomp().removeLastRound();
				anzeigesmall.getMatchroundcomp().updateRounds();
				acontrol.notifyListeners(148, "Remove last round");
			}
		}

		if (source.equals(jbrnew)) {
			if (Integer.parseInt(AnzeigePropertiesHelper.getPpnumberofrounds()) > anzeigesmall.getMatchroundcomp()
					.getRoundwinner().size()) {

				// In traditional team mode a round is scored 2:0 for the winner or 1:1 for a tie;
				// otherwise the actual points of the round are stored.
				if (AnzeigePropertiesHelper.getPpitfteammode().equals("true")
						&& AnzeigePropertiesHelper.getPpitfteammodetradtional().equals("true")) {
					if (anzeige.getAkaPoints() > anzeige.getAoPoints()) {
						anzeige.getMatchroundcomp().addRound(1, 2, 0);
						anzeige.getMatchroundcomp().updateRounds();
						anzeigesmall.getMatchroundcomp().addRound(1, 2, 0);
						anzeigesmall.getMatchroundcomp().updateRounds();
					}

					if (anzeige.getAkaPoints() < anzeige.getAoPoints()) {
						anzeige.getMatchroundcomp().addRound(2, 0, 2);
						anzeige.getMatchroundcomp().updateRounds();
						anzeigesmall.getMatchroundcomp().addRound(2, 0, 2);
						anzeigesmall.getMatchroundcomp().updateRounds();
					}

					if (anzeige.getAkaPoints() == anzeige.getAoPoints()) {
						anzeige.getMatchroundcomp().addRound(0, 1, 1);
						anzeige.getMatchroundcomp().updateRounds();
						anzeigesmall.getMatchroundcomp().addRound(0, 1, 1);
						anzeigesmall.getMatchroundcomp().updateRounds();
					}
				} else {
					if (anzeige.getAkaPoints() > anzeige.getAoPoints()) {
						anzeige.getMatchroundcomp().addRound(1, anzeige.getAkaPoints(),
								anzeige.getAoPoints());
						anzeige.getMatchroundcomp().updateRounds();
						anzeigesmall.getMatchroundcomp().addRound(1, anzeige.getAkaPoints(),
								anzeige.getAoPoints());
						anzeigesmall.getMatchroundcomp().updateRounds();
					}

					if (anzeige.getAkaPoints() < anzeige.getAoPoints()) {
						anzeige.getMatchroundcomp().addRound(2, anzeige.getAkaPoints(),
								anzeige.getAoPoints());
						anzeige.getMatchroundcomp().updateRounds();
						anzeigesmall.getMatchroundcomp().addRound(2, anzeige.getAkaPoints(),
								anzeige.getAoPoints());
						anzeigesmall.getMatchroundcomp().updateRounds();
					}

					if (anzeige.getAkaPoints() == anzeige.getAoPoints()) {
						anzeige.getMatchroundcomp().addRound(0, anzeige.getAkaPoints(),
								anzeige.getAoPoints());
						anzeige.getMatchroundcomp().updateRounds();
						anzeigesmall.getMatchroundcomp().addRound(0, anzeige.getAkaPoints(),
								anzeige.getAoPoints());
						anzeigesmall.getMatchroundcomp().updateRounds();
					}
				}

				// Team mode starts every round with fresh medical time and golden score count.
				if (AnzeigePropertiesHelper.getPpitfteammode().equals("true")) {
					initInjuryTimeStart();
					setTextInjuryTimeAka();
					setTextInjuryTimeAo();
					goldenscorecount = 0;
				}

				acontrol.notifyListeners(45, "");
			}

			// The check reads the round list again after the round was added, so the clock dialog
			// and break only follow while rounds are still left.
			if (Integer.parseInt(AnzeigePropertiesHelper.getPpnumberofrounds()) > anzeigesmall.getMatchroundcomp()
					.getRoundwinner().size()) {
				acontrol.notifyListeners(145, "");
				// show clock dialog
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						if (OptionWindow.optionShow(AnzeigeResource.getResourceString("clock.change.question"),
								null) == JOptionPane.YES_OPTION) {
							if (!tfsec.getText().trim().equals("")) {
								try {
									seconds = Integer.parseInt(tfsec.getText().trim());
								} catch (Exception e) {
									seconds = 120;
								}
							}
							acontrol.notifyListeners(2, "" + seconds);
							acontrol.notifyListeners(41, "");
						}

						if (!AnzeigePropertiesHelper.getPpitfteammode().equals("true")) {
							bbreak.doClick();
						}
					}
				});
			}
		}

		if (source.equals(expendHide)) {
			// Hiding rebuilds panelmain as 1 by 2 and halves the height; expanding rebuilds it as
			// 2 by 2 and doubles it back; the choice is saved both ways.
			if (psettings11.isVisible()) {
				expendHide.setIcon(new ImageIcon("images/application_side_expand.png"));
				panelmain.removeAll();
				panelmain.setLayout(new GridLayout(1, 2));
				panelmain.add(panel);
				panelmain.add(scpanzeigesmall);

				psettings11.setVisible(false);

				hideControlPanel();

				panelmain.validate();
				AnzeigePropertiesHelper.setHideoptions("true");
				AnzeigePropertiesHelper.saveAnzeigeProps();
			} else {
				expendHide.setIcon(new ImageIcon("images/application_side_contract.png"));
				panelmain.removeAll();
				panelmain.setLayout(new GridLayout(2, 2));
				panelmain.add(panel);
				panelmain.add(scpanzeigesmall);
				panelmain.add(scpsettings1);
				panelmain.add(panelsettings);
				psettings11.setVisible(true);

				expandControlPanel();

				panelmain.validate();
				AnzeigePropertiesHelper.setHideoptions("false");
				AnzeigePropertiesHelper.saveAnzeigeProps();
			}
		}

		if (source.equals(bsoundtest)) {
			acontrol.notifyListeners(42, "");
		}

		// Reached from the button or from the menu command with the same resource text.
		if (source.equals(bautoadjustgd) || cmd.equals(AnzeigeResource.getResourceString("general.autoadjust"))) {
			GrafikDeviceUtils.setExternalDeviceBounds(getAnzeigeMain());
		}

		if (cmd.equals("logo")) {
			new SettingsLogo(acontrol);
		}

		if (source.equals(bdecision)) { // start decision running mode
			startRefereeDrawDecision();
		}

		if (source.equals(bdecisionrunning)) { // stop decision running mode, back to normal state
			stopRefereeDrawDecision();
		}

		// Scores the round as 15 for aka and 0 for ao on the main display, then clicks jbrnew,
		// which records the round from those points; the small display only gets the aka value.
		if (source.equals(baka15)) {
			anzeige.getAkacomp().setPoints(0);
			anzeige.getAkacomp().addPoints(15);
			anzeigesmall.getAkacomp().setPoints(0);
			anzeigesmall.getAkacomp().addPoints(15);
			anzeige.getAocomp().setPoints(0);
			jbrnew.doClick(); // start next round
		}

		if (source.equals(baka4)) {
			anzeige.getAkacomp().setPoints(0);
			anzeige.getAkacomp().addPoints(4);
			anzeigesmall.getAkacomp().setPoints(0);
			anzeigesmall.getAkacomp().addPoints(4);
			anzeige.getAocomp().setPoints(0);
			jbrnew.doClick(); // start next round
		}

		if (source.equals(bao15)) {
			anzeige.getAocomp().setPoints(0);
			anzeige.getAocomp().addPoints(15);
			anzeigesmall.getAocomp().setPoints(0);
			anzeigesmall.getAocomp().addPoints(15);
			anzeige.getAkacomp().setPoints(0);
			jbrnew.doClick(); // start next round
		}

		if (source.equals(bao4)) {
			anzeige.getAocomp().setPoints(0);
			anzeige.getAocomp().addPoints(4);
			anzeigesmall.getAocomp().setPoints(0);
			anzeigesmall.getAocomp().addPoints(4);
			anzeige.getAkacomp().setPoints(0);
			jbrnew.doClick(); // start next round
		}

		// Adding medical time has no upper limit; removing stops at 0, so the value never goes
		// negative.
		if (source.equals(bakainjurytimeadd)) {
			setAkainjurytimeact(getAkainjurytimeact() + 1);
			setTextInjuryTimeAka();
			acontrol.notifyListeners(224, "" + getAkainjurytimeact());
		}

		if (source.equals(bakainjurytimeremove) && getAkainjurytimeact() > 0) {
			setAkainjurytimeact(getAkainjurytimeact() - 1);
			setTextInjuryTimeAka();
			acontrol.notifyListeners(225, "" + getAkainjurytimeact());
		}

		if (source.equals(baoinjurytimeadd)) {
			setAoinjurytimeact(getAoinjurytimeact() + 1);
			setTextInjuryTimeAo();
			acontrol.notifyListeners(226, "" + getAoinjurytimeact());
		}

		if (source.equals(baoinjurytimeremove) && getAoinjurytimeact() > 0) {
			setAoinjurytimeact(getAoinjurytimeact() - 1);
			setTextInjuryTimeAo();
			acontrol.notifyListeners(227, "" + getAoinjurytimeact());
		}

		// Start Medical Records Timer RED

		if (source.equals(bstartinjurytimeaka)) {
			// With counting up, the timer starts from the elapsed value and runs only while it is
			// below the default; counting down, it starts only with time left. Both paths stop the
			// match clock first.
			if (AnzeigePropertiesHelper.getTimeincrease().equals("true")) {
				if (getAkainjurytimeact() < MainConstants.getINJURYTIME_DEFAULT()) {
					try {
						acontrol.notifyListeners(1, "");
						SimpleClockComponent timerclock = new SimpleClockComponent(7,
								acontrol, true, MainConstants.AKA_COLOR);
						// The red timer is placed 200 pixels above the middle of the main display
						// and the blue one 200 below, so both can be shown at once.
						timerclock.setLocation(
								anzeige.getLocation().x + (anzeige.getWidth() / 2 - timerclock.getWidth() / 2),
								anzeige.getLocation().y - 200 + (anzeige.getHeight() / 2 - timerclock.getHeight() / 2));
						timerclock.setSecoundsact(getAkainjurytimeact());
						timerclock.setSecoundsstart(MainConstants.getINJURYTIME_DEFAULT());
						// Warning 0 and the current value go to the clock, and event 228 reports
						// the seconds at start; the blue path uses event 229.
						timerclock.setWarn(0);
						timerclock.setTimeValue();
						timerclock.repaintClock();

						@SuppressWarnings("unused")
						SimpleClockPanel panel = new SimpleClockPanel(timerclock, this, "RED", MainConstants.AKA_COLOR,
								-150);

						acontrol.notifyListeners(228, "" + getAkainjurytimeact());

						Thread counterThread = new Thread(timerclock, "Injury Timer");
						counterThread.start();
					} catch (Exception e1) {

					}
				}
			} else {
				if (getAkainjurytimeact() > 0) {
					try {
						acontrol.notifyListeners(1, "");
						SimpleClockComponent timerclock = new SimpleClockComponent(7,
								acontrol, true, MainConstants.AKA_COLOR);
						timerclock.setLocation(
								anzeige.getLocation().x + (anzeige.getWidth() / 2 - timerclock.getWidth() / 2),
								anzeige.getLocation().y - 200 + (anzeige.getHeight() / 2 - timerclock.getHeight() / 2));
						timerclock.setTime(getAkainjurytimeact());
						timerclock.setWarn(0);
						timerclock.reset();

						@SuppressWarnings("unused")
						SimpleClockPanel panel = new SimpleClockPanel(timerclock, this, "RED", MainConstants.AKA_COLOR,
								-150);

						acontrol.notifyListeners(228, "" + getAkainjurytimeact());

						Thread counterThread = new Thread(timerclock, "Injury Timer");
						counterThread.start();
					} catch (Exception e1) {

					}
				}

			}
		}

		// Start Medical Records Timer BLUE

		if (source.equals(bstartinjurytimeao)) {
			if (AnzeigePropertiesHelper.getTimeincrease().equals("true")) {
				if (getAoinjurytimeact() < MainConstants.getINJURYTIME_DEFAULT()) {
					try {
						acontrol.notifyListeners(1, "");
						SimpleClockComponent timerclock = new SimpleClockComponent(7,
								acontrol, true, MainConstants.AO_COLOR);
						timerclock.setLocation(
								anzeige.getLocation().x + (anzeige.getWidth() / 2 - timerclock.getWidth() / 2),
								anzeige.getLocation().y + 200 + (anzeige.getHeight() / 2 - timerclock.getHeight() / 2));
						timerclock.setSecoundsact(getAoinjurytimeact());
						timerclock.setSecoundsstart(MainConstants.getINJURYTIME_DEFAULT());
						timerclock.setWarn(0);
						timerclock.setTimeValue();
						timerclock.repaintClock();

						@SuppressWarnings("unused")
						SimpleClockPanel panel = new SimpleClockPanel(timerclock, this, "BLUE", MainConstants.AO_COLOR, 150);

						acontrol.notifyListeners(229, "" + getAoinjurytimeact());

						Thread counterThread = new Thread(timerclock, "Injury Timer");
						counterThread.start();
					} catch (Exception e1) {

					}
				}
			} else {
				if (getAoinjurytimeact() > 0) {
					try {
						acontrol.notifyListeners(1, "");
						SimpleClockComponent timerclock = new SimpleClockComponent(7,
								acontrol, true, MainConstants.AO_COLOR);
						timerclock.setLocation(
								anzeige.getLocation().x + (anzeige.getWidth() / 2 - timerclock.getWidth() / 2),
								anzeige.getLocation().y + 200 + (anzeige.getHeight() / 2 - timerclock.getHeight() / 2));
						timerclock.setTime(getAoinjurytimeact());
						timerclock.setWarn(0);
						timerclock.reset();

						@SuppressWarnings("unused")
						SimpleClockPanel panel = new SimpleClockPanel(timerclock, this, "BLUE", MainConstants.AO_COLOR, 150);

						acontrol.notifyListeners(229, "" + getAoinjurytimeact());

						Thread counterThread = new Thread(timerclock, "Injury Timer");
						counterThread.start();
					} catch (Exception e1) {

					}
				}

			}
		}

	}

	private void hideControlPanel() {
		// The location is saved and set again because setSize may move the frame; the frame is
		// maximized again afterwards.
		Point locpoint = getLocation();
		setSize(getWidth(), getHeight() / 2 + HIDE_ADD_DIFF);
		setLocation(locpoint);
		setExtendedState(JFrame.MAXIMIZED_BOTH);
	}

	private void expandControlPanel() {
		Point locpoint = getLocation();
		// Reverses hideControlPanel and reapplies the theme to the restored settings area.
		setSize(getWidth(), (getHeight() - HIDE_ADD_DIFF) * 2);
		setLocation(locpoint);
		initLookAndFeel();
		setExtendedState(JFrame.MAXIMIZED_BOTH);
	}

	/**
	 * Restores bstart as the only child of the start/stop slot, which the Space shortcut relies
	 * on.
	 */
	private void showStartClockButton() {
		pclockicon.removeAll();
		pclockicon.repaint();

		pclockstartstop.removeAll();
		pclockstartstop.add(bstart);
		bstart.repaint();
		pclockstartstop.repaint();
	}

	/**
	 * With a stop delay the icon slot shows bstopdirect instead of the running label, then bstop
	 * replaces bstart and gets a fresh label and normal color.
	 */
	private void showStopClockButton() {

		try {
			int delay = 0;

			try {
				delay = Integer.parseInt(AnzeigePropertiesHelper.getPpitftimestopdelay());
				pclockicon.removeAll();

				if (delay > 0) {
					pclockicon.add(bstopdirect);
				} else {
					pclockicon.add(lclockrunning);
				}

				pclockicon.repaint();
			} catch (Exception e1) {

			}
		} catch (Exception ex) {
		}

		pclockstartstop.removeAll();
		pclockstartstop.add(bstop);

		// Check stop delay property
		String suf = "[F2]";
		int delay = 0;
		try {
			delay = Integer.parseInt(AnzeigePropertiesHelper.getPpitftimestopdelay());
		} catch (Exception e1) {
		}
		if (delay > 0) {
			suf = "[F1]";
		}

		bstop.setText(AnzeigeResource.getResourceString("general.stop") + suf);
		setClockDelayColor(false);

		bstop.repaint();

		pclockstartstop.repaint();
	}

	private void showDecisionButton() {
		pdecision.removeAll();
		pdecision.add(bdecision);
		bdecision.repaint();
		pdecision.revalidate();
		pdecision.repaint();
	}

	private void showDecisionButtonRunning() {
		pdecision.removeAll();
		pdecision.add(bdecisionrunning);
		bdecisionrunning.repaint();
		pdecision.revalidate();
		pdecision.repaint();
	}

	/**
	 * Reacts to controller events: 0 and 1 are clock start and stop, 2 and 44 resets, the rest
	 * update names, layout, popups and enabled states; events not listed are ignored.
	 */
	public void update(int event, String message) {
		if (event == 0) {
			// While the clock runs, reset, seconds field, full reset, resolution and new round are
			// locked, and any golden score mode ends.
			showStopClockButton();
			breset.setEnabled(false);
			tfsec.setEnabled(false);
			bresetall.setEnabled(false);
			bresol.setEnabled(false);

			lclockrunning.setIcon(new ImageIcon("images/clock_running.gif"));
			jbrnew.setEnabled(false);
			stopRefereeDrawDecision();

			if (AnzeigeMaster.getInstance().isSerialPortOpen()) {
				SerialInterface.sendSerialMessage(SerialConstants.getTIME_START());
			}

		}

		if (event == 1) {
			showStartClockButton();
			breset.setEnabled(true);
			tfsec.setEnabled(true);
			bresetall.setEnabled(true);
			bresol.setEnabled(true);
			lclockrunning.setIcon(null);

			jbrnew.setEnabled(true);

			if (AnzeigeMaster.getInstance().isSerialPortOpen()) {
				SerialInterface.sendSerialMessage(SerialConstants.getTIME_STOP());
			}

		}

		if (event == 2) {
			showStartClockButton();
			breset.setEnabled(true);
			bresetall.setEnabled(true);
			bresol.setEnabled(true);

			jbrnew.setEnabled(true);
		}

		// On a full reset the referee view hidden by the property is shown again through event
		// 231, medical time is reset, a new fight goes to the serial port and event 87 follows.
		if (event == 44) {
			showStartClockButton();
			breset.setEnabled(true);
			tfsec.setEnabled(true);
			bresetall.setEnabled(true);
			bresol.setEnabled(true);
			jbrnew.setEnabled(true);
			stopRefereeDrawDecision();
			initInjuryTimeStart();
			setTextInjuryTimeAka();
			setTextInjuryTimeAo();

			if (AnzeigePropertiesHelper.getPpitfhidepointrefereeview().equals("true")) {
				AnzeigePropertiesHelper.setPpitfhidepointrefereeview("false");
				AnzeigePropertiesHelper.saveAnzeigeProps();

				acontrol.notifyListeners(231, "");
			}

			if (AnzeigeMaster.getInstance().isSerialPortOpen()) {
				SerialInterface.sendSerialMessageNewFight(false);
			}

			acontrol.notifyListeners(87, "");

		}

		if (event == 145) {
			showStartClockButton();
			breset.setEnabled(true);
			tfsec.setEnabled(true);
			bresetall.setEnabled(true);
			bresol.setEnabled(true);
			if (AnzeigePropertiesHelper.getPpitfteammode().equals("true")) {
				if (AnzeigeMaster.getInstance().isSerialPortOpen()) {
					SerialInterface.sendSerialMessageNewFight(false);
				}
			}
		}

		if (event == 90) {
			// Reads the size from the combo rather than the field, so the combo is the source for
			// names' font size.
			fontsizeakt = Integer.parseInt(fontsize.getSelectedItem().toString());
			anzeige.setNameFontSize(fontsizeakt);
			anzeige.setNames(taaka.getText().trim(), taao.getText().trim(), tfcategory.getText().trim());
			anzeigesmall.setNames(taaka.getText().trim(), taao.getText().trim(), tfcategory.getText().trim());
			AnzeigePropertiesHelper.setFontsizenames("" + fontsizeakt);
			AnzeigePropertiesHelper.saveAnzeigeProps();

		}

		if (event == 127) {
			anzeige.setNameFontSize(fontsizeakt);
			anzeige.setNames("NO VALID LICENSE", "NO VALID LICENSE", "");
			anzeigesmall.setNames("NO VALID LICENSE", "NO VALID LICENSE", "");

		}

		if (event == 92) {
			taaka.setText("");
			taao.setText("");
			tfcategory.setText("");
		}

		if (event == 97 || event == 126) {
			// Event 97 swaps the layout only in simple design; event 126 always swaps.
			if (event == 97 && AnzeigePropertiesHelper.getPpusesimpledesign().equals("false")) {

			} else {
				// Component 1 with the aka color means the default layout, so it is rebuilt with
				// ao on the left; otherwise the default is restored.
				if (paka.getComponent(1).getForeground() == MainConstants.AKA_COLOR) {

					paka.removeAll();
					pminus.removeAll();
					pakas.removeAll();
					paos.removeAll();

					pbuttons.removeAll();
					pbuttonsrw.removeAll();

					paka.add(baotwoplus);
					paka.add(baofour);
					paka.add(baosanbon);
					paka.add(baonihon);
					paka.add(baoippon);
					paka.add(lpoints);

					paka.add(bakaippon);
					paka.add(bakanihon);
					paka.add(bakasanbon);
					paka.add(bakafour);
					paka.add(bakatwoplus);

					paka.add(baotwominus);
					paka.add(baofourm);
					paka.add(baosanbonm);
					paka.add(baonihonm);
					paka.add(baoipponm);

					paka.add(lpoints2);

					paka.add(bakaipponm);
					paka.add(bakanihonm);
					paka.add(bakasanbonm);
					paka.add(bakafourm);
					paka.add(bakatwominus);

					addSanctionComponents(true);

					// pinjurytime is not cleared: adding an existing child moves it to the end, so
					// re-adding all nine reorders them.
					pinjurytime.add(baoinjurytimeremove);
					pinjurytime.add(baoinjurytimeadd);
					pinjurytime.add(bstartinjurytimeao);
					pinjurytime.add(laoinjurytime);
					pinjurytime.add(linjurytime);
					pinjurytime.add(lakainjurytime);
					pinjurytime.add(bstartinjurytimeaka);
					pinjurytime.add(bakainjurytimeadd);
					pinjurytime.add(bakainjurytimeremove);

					pbuttonsrw.add(jteambuttons15);
					pbuttonsrw.add(jteambuttons4);
					pbuttonsrw.add(lround);
					pbuttonsrw.add(jbrnew);
					pbuttonsrw.add(jbremove);
					pbuttonsrw.add(lnorounds);
					pbuttonsrw.add(cbnorounds);

					pbuttons.add(jbwinner2);
					pbuttons.add(jbwinner1);
					pbuttons.add(jbwinnertie);
					// cbwintypes goes back into pbuttons in both layouts; pbuttons is only part of
					// the window when embedded.
					pbuttons.add(cbwintypes);

					panel.revalidate();
					panel.repaint();
				} else {
					paka.removeAll();
					pakas.removeAll();
					paos.removeAll();
					pbuttons.removeAll();
					pbuttonsrw.removeAll();
					paka.add(bakatwoplus);
					paka.add(bakafour);
					paka.add(bakasanbon);
					paka.add(bakanihon);
					paka.add(bakaippon);
					paka.add(lpoints);
					paka.add(baoippon);
					paka.add(baonihon);
					paka.add(baosanbon);
					paka.add(baofour);
					paka.add(baotwoplus);

					paka.add(bakatwominus);
					paka.add(bakafourm);
					paka.add(bakasanbonm);
					paka.add(bakanihonm);
					paka.add(bakaipponm);

					paka.add(lpoints2);

					paka.add(baoipponm);
					paka.add(baonihonm);
					paka.add(baosanbonm);
					paka.add(baofourm);
					paka.add(baotwominus);

					addSanctionComponents(false);

					pinjurytime.add(bakainjurytimeremove);
					pinjurytime.add(bakainjurytimeadd);
					pinjurytime.add(bstartinjurytimeaka);
					pinjurytime.add(lakainjurytime);
					pinjurytime.add(linjurytime);
					pinjurytime.add(laoinjurytime);
					pinjurytime.add(bstartinjurytimeao);
					pinjurytime.add(baoinjurytimeadd);
					pinjurytime.add(baoinjurytimeremove);

					pbuttonsrw.add(jteambuttons15);
					pbuttonsrw.add(jteambuttons4);
					pbuttonsrw.add(lround);
					pbuttonsrw.add(jbrnew);
					pbuttonsrw.add(jbremove);
					pbuttonsrw.add(lnorounds);
					pbuttonsrw.add(cbnorounds);

					pbuttons.add(jbwinner1);
					pbuttons.add(jbwinner2);
					pbuttons.add(jbwinnertie);
					pbuttons.add(cbwintypes);

					panel.revalidate();
					panel.repaint();
				}
				// Flags are redrawn only where a display label has no icon after the swap.
				updateSelectedCountries();
			}
		}

		if (event == 43 || event == 236) {

			bstopdirect.doClick();
		}

		// Enable autowinning
		if (event == 189) {
			// Runs after the current notification; only embedded runs with the auto-winner popup
			// enabled ask, and a yes clicks jbwinner1.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					if (embedded && AnzeigePropertiesHelper.getPpautowinnerpopup().equals("true")) {
						if (AnzeigeMaster.getInstance().hasWinTypes()) {
							if (OptionWindow.optionShowWinnerWintype(AnzeigeResource.getResourceString("winner_text")
									+ " RED. " + AnzeigeResource.getResourceString("general.question.save.winner"), null, cbwintypes) == JOptionPane.YES_OPTION) {
								jbwinner1.doClick();
							}
						} else {
							if (OptionWindow.optionShow(
									AnzeigeResource.getResourceString("winner_text") + " RED\n"
											+ AnzeigeResource.getResourceString("general.question.save.winner"),
									null) == JOptionPane.YES_OPTION) {
								jbwinner1.doClick();
							}
						}
					}
				}
			});

		}

		if (event == 190) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					if (embedded && AnzeigePropertiesHelper.getPpautowinnerpopup().equals("true")) {
						if (AnzeigeMaster.getInstance().hasWinTypes()) {
							if (OptionWindow.optionShowWinnerWintype(AnzeigeResource.getResourceString("winner_text")
									+ " BLUE. " + AnzeigeResource.getResourceString("general.question.save.winner"), null, cbwintypes) == JOptionPane.YES_OPTION) {
								jbwinner2.doClick();
							}
						} else {
							if (OptionWindow.optionShow(
									AnzeigeResource.getResourceString("winner_text") + " BLUE\n"
											+ AnzeigeResource.getResourceString("general.question.save.winner"),
									null) == JOptionPane.YES_OPTION) {
								jbwinner2.doClick();
							}
						}
					}
				}
			});
		}

		// Start next round automatically
		if (event == 191) {
			if (AnzeigePropertiesHelper.getPpautostartnextround().equals("true")) {
				// jbrnew is disabled while the clock runs, and doClick on a disabled button does
				// nothing, so it is enabled first.
				if (!jbrnew.isEnabled()) {
					jbrnew.setEnabled(true);
				}
				jbrnew.doClick();
			}
		}

		if (event == 203) {
			if (AnzeigePropertiesHelper.getPpitfdrawdecisionmode().equals("true")) {
				bdecision.setEnabled(true);
				bdecisionrunning.setEnabled(true);
			} else {
				bdecision.setEnabled(false);
				bdecisionrunning.setEnabled(false);
			}
		}

		// Check Draw Decision Auto Stop
		if (event == 204) {
			// Golden score stops itself once the judge component's draw-end list is empty.
			if (AnzeigeMaster.getInstance().isDecisionmode()
					&& anzeigesmall.getJudgePointsComponent().getRefereeDrawEnd().size() == 0) {
				bdecisionrunning.doClick();
			}
		}

		// Direct score buttons enabled/disabled
		if (event == 213) {
			if (AnzeigePropertiesHelper.getPpitfenabledirectpoints().equals("true")) {
				enableScoreButtons();
			} else {
				disableScoreButtons();
			}
		}

		if (event == 247) {
			if (AnzeigePropertiesHelper.getPpitfenabledchangetimer().equals("true")) {
				enableChangeTimerButtons();
			} else {
				disableChangeTimerButtons();
			}
		}

		if (event == 222) {
			checkTeamButtons();
		}

		if (event == 233) {
			setNumberOfLabels();
		}

		if (event == 242) {
			checkMinusTwoMode();
		}

	}

	/**
	 * Both nation combos refresh both flags on any change; a combo change fires one deselect and
	 * one select event, so this usually runs twice.
	 */
	public void itemStateChanged(ItemEvent event) {
		Object source = event.getSource();

		if (source.equals(cbtextoption)) {
			if (cbtextoption.getSelectedIndex() == 0) {
				AnzeigePropertiesHelper.setPpfixedtext("false");
			} else {
				AnzeigePropertiesHelper.setPpfixedtext("true");
			}
			AnzeigePropertiesHelper.saveAnzeigeProps();
		} else {
			// Nation index k shows flag NATIONSKURZ[k - 1]; index 0 clears the side's text
			// instead.
			if (cbnation.getSelectedIndex() > 0) {
				anzeige.setFlagAka(MainConstants.NATIONSKURZ[cbnation.getSelectedIndex() - 1]);
				anzeigesmall.setFlagAka(MainConstants.NATIONSKURZ[cbnation.getSelectedIndex() - 1]);
			} else {
				anzeige.setAkaText("");
				anzeigesmall.setAkaText("");
			}

			if (cbnation2.getSelectedIndex() > 0) {
				anzeige.setFlagAo(MainConstants.NATIONSKURZ[cbnation2.getSelectedIndex() - 1]);
				anzeigesmall.setFlagAo(MainConstants.NATIONSKURZ[cbnation2.getSelectedIndex() - 1]);
			} else {
				anzeige.setAoText("");
				anzeigesmall.setAoText("");
			}
		}
	}

	/**
	 * Only fills in flags that are missing, so an existing flag is not reloaded.
	 */
	public void updateSelectedCountries() {
		if (cbnation.getSelectedIndex() > 0 && anzeige.getAka().getIcon() == null) {
			anzeige.setFlagAka(MainConstants.NATIONSKURZ[cbnation.getSelectedIndex() - 1]);
			anzeigesmall.setFlagAka(MainConstants.NATIONSKURZ[cbnation.getSelectedIndex() - 1]);
		}

		if (cbnation2.getSelectedIndex() > 0 && anzeige.getAo().getIcon() == null) {
			anzeige.setFlagAo(MainConstants.NATIONSKURZ[cbnation2.getSelectedIndex() - 1]);
			anzeigesmall.setFlagAo(MainConstants.NATIONSKURZ[cbnation2.getSelectedIndex() - 1]);
		}
	}

	public void updateWriteModePosition(IDrawRecord mitschrift, int akax, int akay, int aox, int aoy, int xrel, int yrel) {
		this.mitschrift = mitschrift;
		this.akax = akax;
		this.akay = akay;
		this.aox = aox;
		this.aoy = aoy;
		this.xrel = xrel;
		this.yrel = yrel;

		// Same rule as in initButtons: the winner buttons turn on only with a recorder and six
		// non-zero coordinates.
		if (mitschrift != null && akax != 0 && akay != 0 && aox != 0 && aoy != 0 && xrel != 0 && yrel != 0) {
			jbwinner1.setEnabled(true);
			jbwinner2.setEnabled(true);
			jbwinnertie.setEnabled(true);
		} else {
			jbwinner1.setEnabled(false);
			jbwinner2.setEnabled(false);
			jbwinnertie.setEnabled(false);
		}
	}

	public static void main(String[] args) {
		// AnzeigeMaster must exist first, because the panel reads its singleton; -1 lets the panel
		// detect the display mode.
		new AnzeigeMaster(false);
		new AnzeigeControlPanel(false, -1);

		// Check for SOFTWARE updates
		System.out.println("Check for SOFTWARE updates...");
		// The version check runs on its own thread while the license information screen opens.
		Thread versioncheckthread = new Thread(new VersionCheckerTask());
		versioncheckthread.start();
		// show license information screen
		new SETLicenseInformationScreen(null);

	}

	public boolean isAkaRightSide() {
		// Compares colors by reference, relying on component 1 using the same MainConstants object
		// set in initComponents.
		if (paka.getComponent(1).getForeground() == MainConstants.AKA_COLOR) {
			return false;
		} else {
			return true;
		}
	}

	public void disableWinnerButtons() {
		jbwinner1.setEnabled(false);
		jbwinner2.setEnabled(false);
		jbwinnertie.setEnabled(false);
	}

	/**
	 * Left to right, each row has the left side's remove and add, the label, then the right side's
	 * add and remove.
	 */
	private void addSanctionComponents(boolean akaonright) {
		if (!akaonright) {
			pakas.add(bakawarningremove);
			pakas.add(bakawarningadd);
			pakas.add(lwarnings);
			pakas.add(baowarningadd);
			pakas.add(baowarningremove);
			paos.add(bakafoulremove);
			paos.add(bakafouladd);
			paos.add(lfouls);
			paos.add(baofouladd);
			paos.add(baofoulremove);
		} else {
			pakas.add(baowarningremove);
			pakas.add(baowarningadd);
			pakas.add(lwarnings);
			pakas.add(bakawarningadd);
			pakas.add(bakawarningremove);
			paos.add(baofoulremove);
			paos.add(baofouladd);
			paos.add(lfouls);
			paos.add(bakafouladd);
			paos.add(bakafoulremove);
		}
	}

	private void startRefereeDrawDecision() {
		// Starts only while the clock is stopped; otherwise it prints round, seconds left and
		// clock state to standard output.
		if (!anzeigesmall.getClock().isRunningTrue()) {

			acontrol.notifyListeners(234, "Start Golden Score");
			AnzeigeMaster.getInstance().setDecisionmode(true);
			showDecisionButtonRunning();
			acontrol.notifyListeners(232, "");
			acontrol.notifyListeners(41, "");

			// Warnings and fouls are cleared on both displays only at the first start after a
			// reset.
			if (goldenscorecount == 0) {
				// Clear sanctions (warnings/foul) only on the first golden score
				anzeigesmall.getAkawarningfoulcomp().reset();
				anzeigesmall.getAowarningfoulcomp().reset();
				anzeige.getAkawarningfoulcomp().reset();
				anzeige.getAowarningfoulcomp().reset();
			}

			goldenscorecount++;

			// Each view is hidden only if it was visible, and that is remembered so
			// stopRefereeDrawDecision restores exactly those.
			if (!AnzeigePropertiesHelper.getPpitfhidepointrefereeview().equals("true")) {
				AnzeigePropertiesHelper.setPpitfhidepointrefereeview("true");
				AnzeigePropertiesHelper.saveAnzeigeProps();

				acontrol.notifyListeners(231, "");

				decisonmodehiderefview = true;
			}

			if (!AnzeigePropertiesHelper.getPpitfhidepointdiffview().equals("true")) {
				AnzeigePropertiesHelper.setPpitfhidepointdiffview("true");
				AnzeigePropertiesHelper.saveAnzeigeProps();

				acontrol.notifyListeners(223, "");

				decisionmodehidediffview = true;
			}

			if (AnzeigeMaster.getInstance().isSerialPortOpen()) {
				SerialInterface.sendSerialMessage(SerialConstants.getTIME_START());
			}
		} else {
			System.out.println("Decision mode not able to start! Round:"
					+ anzeigesmall.getMatchroundcomp().getActualRound() + "/"
					+ anzeigesmall.getMatchroundcomp().getNumberOfRounds() + " Seconds left:"
					+ anzeigesmall.getClock().getSecoundsact() + " IsClockRunning:"
					+ anzeigesmall.getClock().isRunningTrue());
		}
	}

	/**
	 * Runs on clock start and full reset as well as the button, so a view is restored only when
	 * its flag shows golden score hid it.
	 */
	private void stopRefereeDrawDecision() {
		AnzeigeMaster.getInstance().setDecisionmode(false);
		showDecisionButton();

		if (decisonmodehiderefview) { // unhide referee view if hidden in decision mode
			AnzeigePropertiesHelper.setPpitfhidepointrefereeview("false");
			AnzeigePropertiesHelper.saveAnzeigeProps();

			acontrol.notifyListeners(231, "");
			decisonmodehiderefview = false;
		}

		if (decisionmodehidediffview) { // unhide Difference view if hidden in decision mode
			AnzeigePropertiesHelper.setPpitfhidepointdiffview("false");
			AnzeigePropertiesHelper.saveAnzeigeProps();

			acontrol.notifyListeners(223, "");
			decisionmodehidediffview = false;
		}

		acontrol.notifyListeners(234, "Stop Golden Score");
	}

	/**
	 * Enable direct score buttons
	 */
	private void enableScoreButtons() {
		bakaippon.setEnabled(true);
		bakanihon.setEnabled(true);
		bakasanbon.setEnabled(true);

		baoippon.setEnabled(true);
		baonihon.setEnabled(true);
		baosanbon.setEnabled(true);

		bakafour.setEnabled(true);
		baofour.setEnabled(true);

		bakaipponm.setEnabled(true);
		bakanihonm.setEnabled(true);
		bakasanbonm.setEnabled(true);

		baoipponm.setEnabled(true);
		baonihonm.setEnabled(true);
		baosanbonm.setEnabled(true);

		bakafourm.setEnabled(true);
		baofourm.setEnabled(true);

	}

	private void enableChangeTimerButtons() {
		btimeadd.setEnabled(true);
		btimeremove.setEnabled(true);
		breset.setEnabled(true);
	}

	private void disableScoreButtons() {
		bakaippon.setEnabled(false);
		bakanihon.setEnabled(false);
		bakasanbon.setEnabled(false);

		baoippon.setEnabled(false);
		baonihon.setEnabled(false);
		baosanbon.setEnabled(false);

		bakafour.setEnabled(false);
		baofour.setEnabled(false);

		bakaipponm.setEnabled(false);
		bakanihonm.setEnabled(false);
		bakasanbonm.setEnabled(false);

		baoipponm.setEnabled(false);
		baonihonm.setEnabled(false);
		baosanbonm.setEnabled(false);

		bakafourm.setEnabled(false);
		baofourm.setEnabled(false);
	}

	private void disableChangeTimerButtons() {
		btimeadd.setEnabled(false);
		btimeremove.setEnabled(false);
		breset.setEnabled(false);
	}

	private void enableDrawDecisonButtons() {
		bdecision.setEnabled(true);
		bdecisionrunning.setEnabled(true);
	}

	private void disableDrawDecisionButtons() {
		bdecision.setEnabled(false);
		bdecisionrunning.setEnabled(false);
	}

	/**
	 * Añadir tipo de victoria
	 */
	private void getWinTypes() {
		Iterator<Integer> it = AnzeigeMaster.getInstance().getWintypes().keySet().iterator();
		cbwintypes.addItem("");
		while (it.hasNext()) {
			int key = it.next();
			cbwintypes.addItem(AnzeigeMaster.getInstance().getWintypes().get(key));
		}
	}

	/**
	 * Enable the team buttons in team mode, disable them otherwise
	 */
	public void checkTeamButtons() {
		if (AnzeigePropertiesHelper.getPpitfteammode().equals("true")) {
			baka15.setEnabled(true);
			baka4.setEnabled(true);
			bao15.setEnabled(true);
			bao4.setEnabled(true);
		} else {
			baka15.setEnabled(false);
			baka4.setEnabled(false);
			bao15.setEnabled(false);
			bao4.setEnabled(false);
		}
	}

	/**
	 * Set minus two mode active or not
	 */
	public void checkMinusTwoMode() {
		if (AnzeigePropertiesHelper.getPpitfminustwopointsmode().equals("true")) {
			bakatwoplus.setVisible(true);
			baotwoplus.setVisible(true);
			bakatwominus.setVisible(true);
			baotwominus.setVisible(true);
		} else {
			bakatwoplus.setVisible(false);
			baotwoplus.setVisible(false);
			bakatwominus.setVisible(false);
			baotwominus.setVisible(false);
		}
	}

	public int getAkainjurytimeact() {
		return akainjurytimeact;
	}

	public void setAkainjurytimeact(int akainjurytimeact) {
		this.akainjurytimeact = akainjurytimeact;
	}

	public int getAoinjurytimeact() {
		return aoinjurytimeact;
	}

	public void setAoinjurytimeact(int aoinjurytimeact) {
		this.aoinjurytimeact = aoinjurytimeact;
	}

	public void setTextInjuryTimeAka() {
		// DateUtils.getInjuryClock formats the seconds for the label.
		lakainjurytime.setText(DateUtils.getInjuryClock(getAkainjurytimeact()));
	}

	public void setTextInjuryTimeAo() {
		laoinjurytime.setText(DateUtils.getInjuryClock(getAoinjurytimeact()));
	}

	private void initInjuryTimeStart() {
		// Counting up starts both sides at 0; counting down starts them at the default.
		if (AnzeigePropertiesHelper.getTimeincrease().equals("true")) {
			akainjurytimeact = 0;
			aoinjurytimeact = 0;
		} else {
			akainjurytimeact = MainConstants.getINJURYTIME_DEFAULT();
			aoinjurytimeact = MainConstants.getINJURYTIME_DEFAULT();
		}
	}

	private void setNumberOfLabels() {
		// Without a number, 4 judges are assumed; values other than 2, 3 or 4 leave the visibility
		// unchanged.
		int refereesnumber = 4;

		// Check withs referee system is active
		try {
			refereesnumber = Integer.parseInt(AnzeigePropertiesHelper.getPpitfreferees());
		} catch (NumberFormatException e) {
			// No valid number of referees
		}

		if (refereesnumber == 4) {
			bakaippon.setVisible(true);
			bakanihon.setVisible(true);
			bakasanbon.setVisible(true);
			bakafour.setVisible(true);

			baoippon.setVisible(true);
			baonihon.setVisible(true);
			baosanbon.setVisible(true);
			baofour.setVisible(true);

			bakaipponm.setVisible(true);
			bakanihonm.setVisible(true);
			bakasanbonm.setVisible(true);
			bakafourm.setVisible(true);

			baoipponm.setVisible(true);
			baonihonm.setVisible(true);
			baosanbonm.setVisible(true);
			baofourm.setVisible(true);
		}

		if (refereesnumber == 3) {
			bakaippon.setVisible(true);
			bakanihon.setVisible(true);
			bakasanbon.setVisible(true);
			bakafour.setVisible(false);

			baoippon.setVisible(true);
			baonihon.setVisible(true);
			baosanbon.setVisible(true);
			baofour.setVisible(false);

			bakaipponm.setVisible(true);
			bakanihonm.setVisible(true);
			bakasanbonm.setVisible(true);
			bakafourm.setVisible(false);

			baoipponm.setVisible(true);
			baonihonm.setVisible(true);
			baosanbonm.setVisible(true);
			baofourm.setVisible(false);
		}

		if (refereesnumber == 2) {
			bakaippon.setVisible(true);
			bakanihon.setVisible(true);
			bakasanbon.setVisible(false);
			bakafour.setVisible(false);

			baoippon.setVisible(true);
			baonihon.setVisible(true);
			baosanbon.setVisible(false);
			baofour.setVisible(false);

			bakaipponm.setVisible(true);
			bakanihonm.setVisible(true);
			bakasanbonm.setVisible(false);
			bakafourm.setVisible(false);

			baoipponm.setVisible(true);
			baonihonm.setVisible(true);
			baosanbonm.setVisible(false);
			baofourm.setVisible(false);
		}

	}

	/**
	 * Set Matchtime
	 * 
	 * @param matchtime
	 */
	public void setMatchtime(String matchtime) {
		// The field shows the value as read back from the properties after saving.
		AnzeigePropertiesHelper.setMatchtime(matchtime);
		AnzeigePropertiesHelper.saveAnzeigeProps();
		tfsec.setText(AnzeigePropertiesHelper.getMatchtime());
	}

	/**
	 * Set number of rounds
	 * 
	 * @param rounds
	 */
	public void setRounds(String rounds) {
		// The property is written and saved before parsing, so a non-numeric value is stored while
		// the combo keeps its selection.
		try {
			AnzeigePropertiesHelper.setPpnumberofrounds(rounds);
			AnzeigePropertiesHelper.saveAnzeigeProps();
			cbnorounds.setSelectedItem(Integer.parseInt(AnzeigePropertiesHelper.getPpnumberofrounds()));
		} catch (NumberFormatException e) {
			// Do nothing
		}
	}

	public MainMenuAnzeige getMainmenu() {
		return mainmenu;
	}

	/**
	 * Both clocks get the same delay color, set while a delayed stop counts down and cleared when
	 * it ends or is cancelled.
	 */
	public void setClockDelayColor(boolean color) {
		getAnzeigeSmall().getClock().setColorDelayStop(color);
		getAnzeigeMain().getClock().setColorDelayStop(color);
	}

}
