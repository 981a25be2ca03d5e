/*
 * Shows a running, timestamped log of events in a scrollable read-only text area and writes the
 * same events to a rotating log file. The constructor registers the panel in the controller's
 * listener list for its mode, then builds the text area, then attaches the file handler. The
 * controller later calls update with an event code and a message. update maps each known code to a
 * fixed prefix, sends the line to the logger and appends it to the text area, and for many codes
 * forwards a description back through the controller as event 113. Unknown codes only move the
 * caret.
 */
package org.belrerio.setppitf.anzeige.components;

import java.awt.GridLayout;
import java.io.IOException;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Logger;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.belrerio.setppitf.anzeige.AnzeigeController;
import org.belrerio.setppitf.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setppitf.anzeige.log.AnzeigeLogFormatter;
import org.belrerio.setppitf.anzeige.ressource.AnzeigeResource;
import org.belrerio.setppitf.anzeige.utils.DateUtils;

/**
 * Acts both as a Swing panel and as an event listener, so it is placed in a window and also fed
 * events by the controller once registered.
 */
public class LogComponent extends JPanel implements IAnzeigeEventListener
{
	private static final long serialVersionUID = -3543036327030311388L;
	/**
	 * Read-only display of every line this panel shows; update and appendCustomText append to it
	 * and then move its caret to the end.
	 */
	private JTextArea textArea;
	/**
	 * Named after this class, so Logger.getLogger hands back the same logger to any code that asks
	 * for that name; initLogger attaches the file handler and formatter to it.
	 */
	private Logger logger;
	/**
	 * Source of the listener list this panel joins, and the channel through which descriptions are
	 * forwarded as event 113.
	 */
	private AnzeigeController controller;
	/**
	 * Selects which of the controller's listener lists this panel joins; only registerPanel reads
	 * it.
	 */
	private int mode;

	/**
	 * The order of the three calls matters for update, which uses textArea and logger: both exist
	 * only after initComponent and initLogger return, even though the panel is registered first.
	 */
	public LogComponent(AnzeigeController controller, int mode)
	{
		this.mode = mode;
		this.controller = controller;
		registerPanel();
		initComponent();
		initLogger();
	}

	@Override
	public void registerPanel()
	{
		// Adds this panel to whatever list the controller returns for mode; notifications sent
		// through that list reach update.
		controller.getListenersLast(mode).add(this);
	}
	
	/**
	 * Builds the single scrollable text area that makes up the whole panel.
	 */
	public void initComponent()
	{
		// Creating Textarea
		
		setLayout(new GridLayout(1, 1));
		// A one-by-one GridLayout makes the scroll pane fill the panel; the 5 rows and 50 columns
		// only set the preferred size.
		textArea = new JTextArea(5,50);
		textArea.setTabSize(4);
		// Wrapping at word boundaries keeps long messages readable without horizontal scrolling.
		textArea.setLineWrap(true);
		textArea.setWrapStyleWord(true);
		// Not editable, so the area holds only what this class appends.
		textArea.setEditable(false);
		textArea.setCaretPosition(0);
		add(new JScrollPane(textArea));
	}

	/**
	 * Attaches a rotating file handler to the named logger and sets the custom formatter on each
	 * handler the logger holds directly.
	 */
	public void initLogger()
	{
		try
		{
			
				logger = Logger.getLogger(LogComponent.class.getName());
				// Writes to log/point_panel_itf.log relative to the working directory. It rolls
				// over after about 1,000,000 bytes across at most 10 files and appends to existing
				// files instead of truncating them. Because the pattern has no %g,
				// java.util.logging adds the generation number at the end of the name.
				FileHandler file = new FileHandler("log/point_panel_itf.log", 1000000, 10, true);
				logger.addHandler(file);

				// The loop covers every handler attached directly to this logger, not only the new
				// file handler; parent handlers such as the root console handler keep their own
				// formatter.
				Handler[] handlers = logger.getHandlers();
				for (int i = 0; i < handlers.length; i++)
					handlers[i].setFormatter(new AnzeigeLogFormatter());
			
		}
		catch(IOException e)
		{
			// If the file cannot be opened, for example when the log directory is absent, the
			// logger is already assigned, so update keeps working and records still reach any
			// other handlers.
			e.printStackTrace();
		}
	}

	/**
	 * Picks a branch by exact match on event. Each known code logs a fixed prefix plus the
	 * message, and appends the same text to the text area after a timestamp and an [INFO] or
	 * [TIME] tag. A branch that also calls notifyListeners(113, ...) passes a description to other
	 * listeners. No branch handles 113, so if this panel gets its own forwarded event, nothing is
	 * logged and only the caret moves.
	 */
	@Override
	public void update(int event, String message)
	{
		// Log the event; most events also forward a description to the listeners as event 113
		if(event == 95)
		{
			// Event 95 only logs and displays; several later branches do the same and forward
			// nothing.
			logger.info("Next is undo action " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] Next is undo action " + message + "\n");
		}
		else if(event == 46)
		{
			// For event 46 with message "1", the logger receives "Start clock: 1", the text area
			// gets the timestamp, then " [INFO] Start clock: 1" and a newline, and listeners
			// receive event 113 with "Start clock: 1".
			logger.info("Start clock: " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] Start clock: " + message + "\n");
			controller.notifyListeners(113, "Start clock: " + message);
		}
		else if(event == 47)
		{
			// Event 47 is logged and shown but, unlike 46 and 48, not forwarded.
			logger.info("Stop clock: " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] Stop clock: " + message + "\n");
		}
		else if(event == 48)
		{
			logger.info("Reset clock: " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] Reset clock: " + message + "\n");
			controller.notifyListeners(113, "Reset clock: " + message);
		}
		else if(event == 49)
		{
			// The forwarded text is not always the logged text: here the log has two spaces after
			// RED while the forwarded message has one.
			logger.info("RED  add point: " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] RED  add point: " + message + "\n");
			controller.notifyListeners(113, "RED add point: " + message);
		}
		else if(event == 50)
		{
			logger.info("RED  remove point: " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] RED  remove point: " + message + "\n");
			controller.notifyListeners(113, "RED remove point: " + message);
		}
		else if(event == 53)
		{
			// Event 53 logs "reset points" but forwards "reset point", so listeners matching on
			// the forwarded text see the singular form.
			logger.info("RED  reset points: " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] RED  reset points: " + message + "\n");
			controller.notifyListeners(113, "RED reset point: " + message);
		}
		else if(event == 51)
		{
			logger.info("BLUE add point: " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] BLUE add point: " + message + "\n");
			controller.notifyListeners(113, "BLUE add point: " + message);
		}
		else if(event == 52)
		{
			logger.info("BLUE remove point: " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] BLUE remove point: " + message + "\n");
			controller.notifyListeners(113, "BLUE remove point: " + message);
		}
		else if(event == 54)
		{
			logger.info("BLUE reset points: " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] BLUE reset points: " + message + "\n");
			controller.notifyListeners(113, "BLUE reset point: " + message);
		}
		else if(event == 55)
		{
			// Events 55 to 62 record RED sanctions and 63 to 70 their removals. Each removal code
			// is the matching sanction code plus 8, for example 55 and 63 for C1 C, and 62 and 70
			// for C2 H.
			logger.info("RED  sanction C1 C " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] RED  sanction C1 C " + message + "\n");
			controller.notifyListeners(113, "RED  sanction C1 C " + message);
		}
		else if(event == 63)
		{
			logger.info("RED  remove sanction C1 C " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] RED  remove sanction C1 C " + message + "\n");
			controller.notifyListeners(113, "RED  remove sanction C1 C " + message);
		}
		else if(event == 56)
		{
			logger.info("RED  sanction C1 K " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] RED  sanction C1 K " + message + "\n");
			controller.notifyListeners(113, "RED  sanction C1 K " + message);
		}
		else if(event == 64)
		{
			logger.info("RED  remove sanction C1 K " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] RED  remove sanction C1 K " + message + "\n");
			controller.notifyListeners(113, "RED  remove sanction C1 K " + message);
		}
		else if(event == 57)
		{
			logger.info("RED  sanction C1 HC " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] RED  sanction C1 HC " + message + "\n");
			controller.notifyListeners(113, "RED  sanction C1 HC " + message);
		}
		else if(event == 65)
		{
			logger.info("RED  remove sanction C1 HC " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] RED  remove sanction C1 HC " + message + "\n");
			controller.notifyListeners(113, "RED  remove sanction C1 HC " + message);
		}
		else if(event == 58)
		{
			logger.info("RED  sanction C1 H " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] RED  sanction C1 H " + message + "\n");
			controller.notifyListeners(113, "RED  sanction C1 H " + message);
		}
		else if(event == 66)
		{
			logger.info("RED  remove sanction C1 H " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] RED  remove sanction C1 H " + message + "\n");
			controller.notifyListeners(113, "RED  remove sanction C1 H " + message);
		}
		else if(event == 59)
		{
			// Event 59 forwards "C2C" without the space that the logged line has.
			logger.info("RED  sanction C2 C " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] RED  sanction C2 C " + message + "\n");
			controller.notifyListeners(113, "RED  sanction C2C " + message);
		}
		else if(event == 67)
		{
			logger.info("RED  remove sanction C2 C " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] RED  remove sanction C2 C " + message + "\n");
			controller.notifyListeners(113, "RED  remove sanction C2 C " + message);
		}
		else if(event == 60)
		{
			logger.info("RED  sanction C2 K " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] RED  sanction C2 K " + message + "\n");
			controller.notifyListeners(113, "RED  sanction C2 K " + message);
		}
		else if(event == 68)
		{
			logger.info("RED  remove sanction C2 K " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] RED  remove sanction C2 K " + message + "\n");
			controller.notifyListeners(113, "RED  remove sanction C2 K " + message);
		}
		else if(event == 61)
		{
			logger.info("RED  sanction C2 HC " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] RED  sanction C2 HC " + message + "\n");
			controller.notifyListeners(113, "RED  sanction C2 HC " + message);
		}
		else if(event == 69)
		{
			logger.info("RED  remove sanction C2 HC " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] RED  remove sanction C2 HC " + message + "\n");
			controller.notifyListeners(113, "RED  remove sanction C2 HC " + message);
		}
		else if(event == 62)
		{
			logger.info("RED  sanction C2 H " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] RED  sanction C2 H " + message + "\n");
			controller.notifyListeners(113, "RED  sanction C2 H " + message);
		}
		else if(event == 70)
		{
			logger.info("RED  remove sanction C2 H " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] RED  remove sanction C2 H " + message + "\n");
			controller.notifyListeners(113, "RED  remove sanction C2 H " + message);
		}
		else if(event == 71)
		{
			// BLUE sanctions use codes 71 to 78 and their removals 79 to 86, again eight apart and
			// in the same C1 C to C2 H order as RED.
			logger.info("BLUE sanction C1 C " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] BLUE sanction C1 C " + message + "\n");
			controller.notifyListeners(113, "BLUE sanction C1 C " + message);
		}
		else if(event == 79)
		{
			logger.info("BLUE remove sanction C1 C " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] BLUE remove sanction C1 C " + message + "\n");
			controller.notifyListeners(113, "BLUE remove sanction C1 C " + message);
		}
		else if(event == 72)
		{
			logger.info("BLUE sanction C1 K " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] BLUE sanction C1 K " + message + "\n");
			controller.notifyListeners(113, "BLUE sanction C1 K " + message);
		}
		else if(event == 80)
		{
			logger.info("BLUE remove sanction C1 K " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] BLUE remove sanction C1 K " + message + "\n");
			controller.notifyListeners(113, "BLUE remove sanction C1 K " + message);
		}
		else if(event == 73)
		{
			logger.info("BLUE sanction C1 HC " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] BLUE sanction C1 HC " + message + "\n");
			controller.notifyListeners(113, "BLUE sanction C1 HC " + message);
		}
		else if(event == 81)
		{
			logger.info("BLUE remove sanction C1 HC " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] BLUE remove sanction C1 HC " + message + "\n");
			controller.notifyListeners(113, "BLUE remove sanction C1 HC " + message);
		}
		else if(event == 74)
		{
			logger.info("BLUE sanction C1 H " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] BLUE sanction C1 H " + message + "\n");
			controller.notifyListeners(113, "BLUE sanction C1 H " + message);
		}
		else if(event == 82)
		{
			logger.info("BLUE remove sanction C1 H " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] BLUE remove sanction C1 H " + message + "\n");
			controller.notifyListeners(113, "BLUE remove sanction C1 H " + message);
		}
		else if(event == 75)
		{
			logger.info("BLUE sanction C2 C " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] BLUE sanction C2 C " + message + "\n");
			controller.notifyListeners(113, "BLUE sanction C2 C " + message);
		}
		else if(event == 83)
		{
			logger.info("BLUE remove sanction C2 C " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] BLUE remove sanction C2 C " + message + "\n");
			controller.notifyListeners(113, "BLUE remove sanction C2 C " + message);
		}
		else if(event == 76)
		{
			logger.info("BLUE sanction C2 K " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] BLUE sanction C2 K " + message + "\n");
			controller.notifyListeners(113, "BLUE sanction C2 K " + message);
		}
		else if(event == 84)
		{
			logger.info("BLUE remove sanction C2 K " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] BLUE remove sanction C2 K " + message + "\n");
			controller.notifyListeners(113, "BLUE remove sanction C2 K " + message);
		}
		else if(event == 77)
		{
			logger.info("BLUE sanction C2 HC " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] BLUE sanction C2 HC " + message + "\n");
			controller.notifyListeners(113, "BLUE sanction C2 HC " + message);
		}
		else if(event == 85)
		{
			logger.info("BLUE remove sanction C2 HC " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] BLUE remove sanction C2 HC " + message + "\n");
			controller.notifyListeners(113, "BLUE remove sanction C2 HC " + message);
		}
		else if(event == 78)
		{
			logger.info("BLUE sanction C2 H " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] BLUE sanction C2 H " + message + "\n");
			controller.notifyListeners(113, "BLUE sanction C2 H " + message);
		}
		else if(event == 86)
		{
			logger.info("BLUE remove sanction C2 H " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] BLUE remove sanction C2 H " + message + "\n");
			controller.notifyListeners(113, "BLUE remove sanction C2 H " + message);
		}
		else if(event == 87)
		{
			// Listeners receive "Reset Point Panel" here rather than the logged "Reset all".
			logger.info("Reset all " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] Reset all " + message + "\n");
			controller.notifyListeners(113, "Reset Point Panel " + message);
		}
		else if(event == 88)
		{
			// Events 88 and 89 are shown and logged but not forwarded.
			logger.info("Time warn! " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] Time warn! " + message + "\n");
		}
		else if(event == 89)
		{
			logger.info("Out of time! " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] Out of time! " + message + "\n");
		}
		else if(event == 91)
		{
			logger.info("Set names " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] Set names " + message + "\n");
			controller.notifyListeners(113, "Set names " + message);
		}
		else if(event == 93)
		{
			// Event 93 is not forwarded, unlike event 91 just above.
			logger.info("Clear names " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] Clear names " + message + "\n");
		}
		else if(event == 97)
		{
			// Events 97, 126 and 98 produce identical output, and none of them forwards.
			logger.info("Change side RED - BLUE " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] Change side RED - BLUE " + message + "\n");
		}
		else if(event == 126)
		{
			logger.info("Change side RED - BLUE " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] Change side RED - BLUE " + message + "\n");
		}
		else if(event == 98)
		{
			logger.info("Change side RED - BLUE " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] Change side RED - BLUE " + message + "\n");
		}
		else if(event == 112)
		{
			// The file log keeps a fixed English text, while the text area and the forwarded
			// message use the localized string looked up under general.extra.time.
			logger.info("Set encho sen " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] Set " + AnzeigeResource.getResourceString("general.extra.time") + " " +  message + "\n");
			controller.notifyListeners(113, "Set " + AnzeigeResource.getResourceString("general.extra.time") + " " +  message);
		}
		else if(event == 136)
		{
			// Events 136 to 143 cover warnings and fouls in add-then-remove pairs, RED before
			// BLUE: 136 to 139 for warnings and 140 to 143 for fouls.
			logger.info("RED  add WARNINGS: " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] RED  add WARNINGS: " + message + "\n");
			controller.notifyListeners(113, "RED add WARNINGS: " + message);
		}
		else if(event == 137)
		{
			logger.info("RED  remove WARNINGS: " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] RED  remove WARNINGS: " + message + "\n");
			controller.notifyListeners(113, "RED remove WARNINGS: " + message);
		}
		else if(event == 138)
		{
			logger.info("BLUE  add WARNINGS: " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] BLUE  add WARNINGS: " + message + "\n");
			controller.notifyListeners(113, "BLUE add WARNINGS: " + message);
		}
		else if(event == 139)
		{
			logger.info("BLUE  remove WARNINGS: " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] BLUE  remove WARNINGS: " + message + "\n");
			controller.notifyListeners(113, "BLUE remove WARNINGS: " + message);
		}
		else if(event == 140)
		{
			logger.info("RED  add FOULS: " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] RED  add FOULS: " + message + "\n");
			controller.notifyListeners(113, "RED add FOULS: " + message);
		}
		else if(event == 141)
		{
			logger.info("RED  remove FOULS: " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] RED  remove FOULS: " + message + "\n");
			controller.notifyListeners(113, "RED remove FOULS: " + message);
		}
		else if(event == 142)
		{
			logger.info("BLUE  add FOULS: " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] BLUE  add FOULS: " + message + "\n");
			controller.notifyListeners(113, "BLUE add FOULS: " + message);
		}
		else if(event == 143)
		{
			logger.info("BLUE  remove FOULS: " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] BLUE  remove FOULS: " + message + "\n");
			controller.notifyListeners(113, "BLUE remove FOULS: " + message);
		}
		else if(event == 146)
		{
			// Event 146 uses the same prefix in all three outputs.
			logger.info("New round " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] New round " + message + "\n");
			controller.notifyListeners(113, "New round " + message);
		}
		else if(event == 147)
		{
			// Event 147 logs, shows and forwards the message unchanged, with no prefix; event 148
			// below does the same without forwarding.
			logger.info(message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] " + message + "\n");
			controller.notifyListeners(113, message);
		}
		else if(event == 148)
		{
			logger.info(message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] " + message + "\n");
		}
		else if(event == 170)
		{
			// Event 170 also uses one prefix for the log, the display and the forwarded message.
			logger.info("Last round diff " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] Last round diff " + message + "\n");
			controller.notifyListeners(113, "Last round diff " + message);
		}
		else if(event == 159)
		{
			// Events 159, 163, 167 and 216 forward the same message as event 49, and 160, 164, 168
			// and 217 the same message as event 51, so listeners cannot tell these codes apart
			// from those two.
			logger.info("RED add point: " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] RED  add point: " + message + "\n");
			controller.notifyListeners(113, "RED add point: " + message);
		}
		else if(event == 160)
		{
			logger.info("BLUE add point: " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] BLUE  add point: " + message + "\n");
			controller.notifyListeners(113, "BLUE add point: " + message);
		}
		else if(event == 163)
		{
			logger.info("RED add point: " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] RED  add point: " + message + "\n");
			controller.notifyListeners(113, "RED add point: " + message);
		}
		else if(event == 164)
		{
			logger.info("BLUE add point: " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] BLUE  add point: " + message + "\n");
			controller.notifyListeners(113, "BLUE add point: " + message);
		}
		else if(event == 167)
		{
			logger.info("RED add point: " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] RED  add point: " + message + "\n");
			controller.notifyListeners(113, "RED add point: " + message);
		}
		else if(event == 168)
		{
			logger.info("BLUE add point: " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] BLUE  add point: " + message + "\n");
			controller.notifyListeners(113, "BLUE add point: " + message);
		}
		else if(event == 216)
		{
			logger.info("RED add point: " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] RED  add point: " + message + "\n");
			controller.notifyListeners(113, "RED add point: " + message);
		}
		else if(event == 217)
		{
			logger.info("BLUE add point: " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] BLUE  add point: " + message + "\n");
			controller.notifyListeners(113, "BLUE add point: " + message);
		}
		else if(event == 209)
		{
			// Events 209 to 212 cover MI minus points: 209 and 210 add them for RED and BLUE, and
			// 211 and 212 remove them. The RED add forwards the shorter "RED add minus MI".
			logger.info("RED add minus point MI: " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] RED add minus point MI: " + message + "\n");
			controller.notifyListeners(113, "RED add minus MI: " + message);
		}
		else if(event == 210)
		{
			logger.info("BLUE add minus point MI: " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] BLUE add minus point MI: " + message + "\n");
			controller.notifyListeners(113, "BLUE add minus point MI: " + message);
		}
		else if(event == 211)
		{
			logger.info("RED remove minus point MI: " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] RED remove minus point MI: " + message + "\n");
			controller.notifyListeners(113, "RED remove minus point MI: " + message);
		}
		else if(event == 212)
		{
			logger.info("BLUE remove minus point MI: " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] BLUE remove minus point MI: " + message + "\n");
			controller.notifyListeners(113, "BLUE remove minus point MI: " + message);
		}
		else if(event == 231)
		{
			// Event 231 goes to the file logger only, with no space between the prefix and the
			// message; the text area is unchanged and nothing is forwarded.
			logger.info("Scoretable" + message);
		}
		else if(event == 234)
		{
			// Event 234 goes through appendCustomText, which logs and displays the raw message
			// without forwarding. The caret update at the end of update then runs a second time,
			// to the same end position.
			appendCustomText(message);
		}
		else if(event == 240)
		{
			// Events 240 and 241 tag the line [TIME] instead of [INFO], and the logger text starts
			// with a space before the tag.
			logger.info(" [TIME] " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [TIME] " + message + "\n");
		}
		else if(event == 241)
		{
			logger.info(" [TIME] " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [TIME] " + message + "\n");
		}
		
		// Runs for every event, matched or not. Placing the caret at the end of the text makes the
		// scroll pane follow the newest line.
		textArea.setCaretPosition(textArea.getText().length());
	}
	
	/**
	 * Logs and shows any text under the [INFO] tag without notifying other listeners; it can be
	 * called directly as well as through event 234.
	 */
	public void appendCustomText(String text)
	{
		logger.info(text);
		textArea.append(DateUtils.getLogDateFormated() + " [INFO] " + text + "\n");
		// Uses the same caret move as update, so direct callers also see the newest line.
		textArea.setCaretPosition(textArea.getText().length());
	}
}
