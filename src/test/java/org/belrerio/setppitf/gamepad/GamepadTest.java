/*
 * Drives virtual gamepads by appending command lines to the file named by the vgamepad.input
 * system property. Checks the GamePad tab's table, the button assignment window and scoring on
 * both displays. The table columns used are 1 for the referee, 2 and 3 for the RED and BLUE
 * buttons, and 4 for the pad status. A pad scores only once it has a referee and an assigned
 * button, and only while the clock runs. Losing a pad stops a running clock.
 */
package org.belrerio.setppitf.gamepad;

import static org.belrerio.setppitf.TestProgram.*;
import static org.junit.Assert.*;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import org.junit.BeforeClass;
import org.junit.Test;

import org.belrerio.setppitf.anzeige.AnzeigeControlPanel;
import org.belrerio.setppitf.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setppitf.gamepad.component.GamePadPanel;

/** Gamepads through the GamePad tab, GamePad and JInput's discovery of the stand-in pads */
public class GamepadTest {

	static AnzeigeControlPanel acp;
	static GamePadPanel panel;
	static JTable table;

	@BeforeClass
	public static void startProgram() throws Exception {
		acp = start();
		panel = field(acp, "gpp");
		table = find(panel, JTable.class);
	}

	/** A line for the virtual gamepads: "press B [P]" or "unplug [P]" */
	static void pad(String command) throws Exception {
		// Creates the file on first use and appends to it, so earlier commands stay in the file.
		Files.write(Paths.get(System.getProperty("vgamepad.input")), (command + "\n").getBytes(StandardCharsets.UTF_8),
				StandardOpenOption.CREATE, StandardOpenOption.APPEND);
	}

	static Object cell(int row, int column) {
		return table.getModel().getValueAt(row, column);
	}

	static void setReferee(int row, int referee) throws Exception {
		edt(() -> {
			// Writes the referee column through the table model on the event thread.
			table.getModel().setValueAt(referee, row, 1);
			return null;
		});
	}

	static void panelButton(String text, int row) throws Exception {
		edt(() -> {
			// The row is selected first because the panel's buttons act on the selected pad.
			table.setRowSelectionInterval(row, row);
			return null;
		});
		click(org.belrerio.setppitf.TestProgram.button(panel, text));
	}

	/** Assigns the pad's button to RED or BLUE by pressing it while the assignment window is open */
	static void assign(int row, String side, int padbutton) throws Exception {
		// The assignment window closes once the pressed button has been taken.
		panelButton("Assign " + side, row);
		waitFor(() -> window(GamePadControls.class) != null, 3000);
		pad("press " + padbutton + " " + row);
		waitFor(() -> window(GamePadControls.class) == null, 3000);
	}

	static String judges() {
		String points = acp.getAnzeigeMain().getJudgePointsComponent().getAkapoints() + ""
				+ acp.getAnzeigeMain().getJudgePointsComponent().getAopoints();
		// Returns "" when the views differ, so a waitFor on a score string keeps polling until
		// both views agree.
		return points.equals(acp.getAnzeigeSmall().getJudgePointsComponent().getAkapoints() + ""
				+ acp.getAnzeigeSmall().getJudgePointsComponent().getAopoints()) ? points : "";
	}

	@Test
	public void assignedPadsScoreForTheirRefereeWhileTheClockRuns() throws Exception {
		// Two pads are listed. Pad 0 shows POLLING until it has a referee and then turns ACTIVE.
		assertEquals(2, table.getRowCount());
		waitFor(() -> "POLLING".equals(cell(0, 4)), 3000);
		setReferee(0, 1);
		waitFor(() -> "ACTIVE".equals(cell(0, 4)), 3000);
		assign(0, "RED", 1);
		assign(0, "BLUE", 2);
		waitFor(() -> "Button 2".equals(cell(0, 3)), 3000);
		assertEquals("Button 1", cell(0, 2));
		// The saved configuration is polled, since it is written after the table cells change.
		waitFor(() -> AnzeigePropertiesHelper.getPpgamepadconfig().startsWith("1,2,1;"), 3000); // saved after the cell

		// A press while the clock is stopped scores nothing.
		pad("press 1");
		Thread.sleep(300);
		assertEquals("[0, 0, 0, 0][0, 0, 0, 0]", judges()); // clock stopped

		click(acp, "bstart");
		// With the clock running, button 1 gives judge 1 a RED point and button 2 gives judge 1 a
		// BLUE point.
		pad("press 1");
		waitFor(() -> judges().equals("[1, 0, 0, 0][0, 0, 0, 0]"), 3000);
		pad("press 2");
		waitFor(() -> judges().equals("[1, 0, 0, 0][1, 0, 0, 0]"), 3000);

		assign(0, "BLUE", 1); // the RED button taken for BLUE
		// Assigning button 1 to BLUE clears it from RED's column.
		waitFor(() -> "".equals(cell(0, 2)) && "Button 1".equals(cell(0, 3)), 3000);

		// The Test button opens the device test window, and the direct stop leaves the clock
		// stopped.
		panelButton("Test", 0);
		waitFor(() -> window(DeviceTestWindow.class) != null, 3000);
		click(acp, "bstopdirect");
	}

	@Test
	public void lostPadStopsTheClockAndIsWarnedAtTheNextStart() throws Exception {
		setReferee(1, 2);
		waitFor(() -> "ACTIVE".equals(cell(1, 4)), 3000);
		click(acp, "bstart");
		waitFor(() -> acp.getAnzeigeSmall().getClock().isRunningTrue(), 3000);
		// Unplugging pad 1 marks it LOST and stops the running clock, and
		// checkStatusNotActiveAssigned then returns true.
		pad("unplug 1");
		waitFor(() -> "LOST".equals(cell(1, 4)), 3000);
		waitFor(() -> !acp.getAnzeigeSmall().getClock().isRunningTrue(), 3000);
		assertTrue(panel.checkStatusNotActiveAssigned());

		// Start now asks a question first, and answering No keeps the clock stopped.
		clickAndAnswer(field(acp, "bstart"), JOptionPane.NO_OPTION);
		assertFalse(acp.getAnzeigeSmall().getClock().isRunningTrue());

		// a rescan restores the saved assignment
		panelButton("Rescan", 0);
		assertEquals(2, table.getRowCount());
		assertEquals(2, cell(1, 1));
		setReferee(1, 0);
	}

}
