/*
 * Lists every controller found by JInput as one table row, creates a GamePad poller for each, and
 * restores its score buttons and referee from the saved ppgamepadconfig by position. Editing the
 * referee column, or event 195, writes the config back. Events 192 and 194 arriving through update
 * change the status and button cells of a row. The buttons send events 193 and 196 about the
 * selected row, and Rescan rebuilds everything. Table rows and the gamepads list share indices,
 * and both the model listener and update depend on that.
 */
package org.belrerio.setppitf.gamepad.component;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import net.java.games.input.Component;
import net.java.games.input.Controller;
import net.java.games.input.ControllerEnvironment;

import org.belrerio.setppitf.anzeige.AnzeigeController;
import org.belrerio.setppitf.anzeige.beans.AnzeigeMaster;
import org.belrerio.setppitf.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setppitf.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setppitf.gamepad.GamePad;

/**
 * Gamepads as referee devices: one row a pad with its referee, the RED and BLUE score
 * buttons and its status. The assignment is saved in ppgamepadconfig ("red,blue,referee;...").
 */
@SuppressWarnings("serial")
public class GamePadPanel extends JPanel implements IAnzeigeEventListener {

	/**
	 * Indexed by a gamepad status number; index 0 shows an empty cell, and status 3 is what
	 * checkStatusNotActiveAssigned treats as active.
	 */
	private static final String[] STATUS = { "", "IDLE", "POLLING", "ACTIVE", "LOST" };

	private AnzeigeController acontrol;
	private int mode;
	private ArrayList<GamePad> gamepads = new ArrayList<GamePad>();
	private DefaultTableModel model = new DefaultTableModel(
			new String[] { "Gamepad", "Referee", "Button RED", "Button BLUE", "Status" }, 0) {
		// Only the referee column can be edited by the user; all other cells change only through
		// setValueAt in code.
		public boolean isCellEditable(int row, int column) {
			return column == 1;
		}
	};
	private JTable table = new JTable(model);

	public GamePadPanel(AnzeigeController acontrol, int mode, boolean logging) {
		this.acontrol = acontrol;
		this.mode = mode;

		// Referee choices 0 to 4; 0 counts as unassigned in checkStatusNotActiveAssigned.
		table.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(new JComboBox<Integer>(new Integer[] { 0, 1, 2, 3, 4 })));
		model.addTableModelListener(e -> {
			int row = e.getFirstRow();
			// Only updates of column 1 on rows that have a GamePad are handled; addRow reports all
			// columns (-1) and is ignored. Choosing 2 in row 0 sets referee 2 on gamepad 0 and
			// saves the config.
			if (e.getColumn() == 1 && row >= 0 && row < gamepads.size()) {
				gamepads.get(row).setReferee(Integer.parseInt("" + model.getValueAt(row, 1)));
				saveConfig();
			}
		});

		JPanel pbuttons = new JPanel();
		// The message "row_2" or "row_3" names the selected row and the RED or BLUE table column,
		// the same column number that event 194 carries back in its field 2.
		pbuttons.add(createButton("Assign RED", () -> acontrol.notifyListeners(193, table.getSelectedRow() + "_2")));
		pbuttons.add(createButton("Assign BLUE", () -> acontrol.notifyListeners(193, table.getSelectedRow() + "_3")));
		pbuttons.add(createButton("Test", () -> acontrol.notifyListeners(196, "" + table.getSelectedRow())));
		pbuttons.add(createButton("Rescan", () -> initGamePads()));

		setLayout(new BorderLayout());
		add(new JScrollPane(table), BorderLayout.CENTER);
		add(pbuttons, BorderLayout.SOUTH);

		registerPanel();
		initGamePads();
	}

	private JButton createButton(String text, Runnable action) {
		JButton button = new JButton(text);
		button.addActionListener(e -> {
			// getSelectedRow is -1 without a selection, so every action except Rescan needs a
			// selected row; Rescan is recognised by its label text.
			if (table.getSelectedRow() >= 0 || text.equals("Rescan")) {
				action.run();
			}
		});
		return button;
	}

	/** One GamePad for each controller found, with its saved assignment */
	private void initGamePads() {
		// The old pollers are told to stop before the list is cleared, otherwise they would keep
		// running unreferenced.
		for (GamePad gamepad : gamepads) {
			gamepad.setKeeprunning(false);
		}
		gamepads.clear();
		model.setRowCount(0);

		// Entry i belongs to controller i; for example "a,b,2" assigns components a and b and
		// referee 2, so a change in controller order moves assignments.
		String[] config = AnzeigePropertiesHelper.getPpgamepadconfig().split(";");
		Controller[] controllers = ControllerEnvironment.getDefaultEnvironment().getControllers();
		for (int i = 0; i < controllers.length; i++) {
			GamePad gamepad = new GamePad(controllers[i], acontrol, mode, i);
			// Missing entries, or entries with fewer than three fields, leave the GamePad at its
			// defaults.
			String[] entry = i < config.length ? config[i].split(",") : new String[0];
			if (entry.length >= 3) {
				gamepad.setRedscorecomp(findComponent(controllers[i], entry[0]));
				gamepad.setBluescorecomp(findComponent(controllers[i], entry[1]));
				gamepad.setReferee(getIntFromMessage(entry[2], 0));
			}
			gamepads.add(gamepad);
			// A negative referee, such as -1 from an unparsable entry, is shown as 0.
			model.addRow(new Object[] { i + " " + controllers[i].getName(), Math.max(gamepad.getReferee(), 0),
					getName(gamepad.getRedscorecomp()), getName(gamepad.getBluescorecomp()), STATUS[gamepad.getStatus()] });
			// Polling starts only after the row exists, so events for index i find a row.
			gamepad.startPoll();
		}
	}

	/**
	 * Matches by identifier name; returns null when none matches, for example for an empty saved
	 * field.
	 */
	private static Component findComponent(Controller controller, String identifier) {
		for (Component component : controller.getComponents()) {
			if (component.getIdentifier().getName().equals(identifier)) {
				return component;
			}
		}
		return null;
	}

	private static String getName(Component component) {
		// Underscores become spaces for display.
		return component == null ? "" : component.getName().replace("_", " ");
	}

	private void saveConfig() {
		// Writes "red,blue,referee" for each gamepad, joined by ";", in list order so that
		// position i matches controller i on reload; a missing component writes an empty field.
		String config = "";
		for (GamePad gamepad : gamepads) {
			config += (config.equals("") ? "" : ";") + getIdentifier(gamepad.getRedscorecomp()) + ","
					+ getIdentifier(gamepad.getBluescorecomp()) + "," + gamepad.getReferee();
		}
		AnzeigePropertiesHelper.setPpgamepadconfig(config);
		AnzeigePropertiesHelper.saveAnzeigeProps();
	}

	private static String getIdentifier(Component component) {
		return component == null ? "" : component.getIdentifier().getName();
	}

	/** Field of a message "a_b_c", -1 if there is none */
	public static int getIntFromMessage(String message, int field) {
		try {
			return Integer.parseInt(message.split("_")[field].trim());
		} catch (Exception e) {
			return -1;
		}
	}

	/** True if a gamepad with a referee is not active, or a configured one is missing */
	public boolean checkStatusNotActiveAssigned() {
		ArrayList<String> referees = AnzeigeMaster.getInstance().getRefereeNumbersGamePad();
		// Walks the longer of both lists. An index with a gamepad counts when its referee is above
		// 0 and its status is not 3. An index beyond the gamepads counts when the configured
		// referee number there is above 0, meaning a pad is missing.
		for (int i = 0; i < Math.max(gamepads.size(), referees.size()); i++) {
			if (i < gamepads.size() ? gamepads.get(i).getReferee() > 0 && gamepads.get(i).getStatus() != 3
					: getIntFromMessage(referees.get(i), 0) > 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void registerPanel() {
		// Joining the controller's last listener list for this mode is what routes events to
		// update.
		acontrol.getListenersLast(mode).add(this);
	}

	@Override
	public void update(final int event, final String message) {
		// All handling runs on the event thread, so table changes stay there whichever thread
		// notifies.
		SwingUtilities.invokeLater(() -> {
			int index = getIntFromMessage(message, 0);
			// Event 192 message "index_x_status": field 2 selects the STATUS text written to
			// column 4.
			if (event == 192 && index >= 0 && index < model.getRowCount()) {
				model.setValueAt(STATUS[getIntFromMessage(message, 2)], index, 4);
			}
			if (event == 194 && index >= 0 && index < model.getRowCount()) {
				// Event 194 message "index_x_column_name": with a limit of 4 the name keeps its
				// underscores, so "0_a_2_Button_1" writes "Button_1" into the RED column of row 0.
				String[] fields = message.split("_", 4);
				model.setValueAt(fields.length > 3 ? fields[3] : "", index, getIntFromMessage(message, 2));
			}
			// Event 195 saves the assignment as it currently stands.
			if (event == 195) {
				saveConfig();
			}
		});
	}

}
