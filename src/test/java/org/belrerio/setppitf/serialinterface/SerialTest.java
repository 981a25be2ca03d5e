/*
 * Runs the clicker script with bash to start and stop simulated clickers on a port named
 * ttyCLICKER, and opens that port from the ITF tab as protocol V1 or V2. Checks both directions:
 * frames the script sends must arrive as scores, sanctions, messages and clock control, and the
 * bytes the program sends are logged by the script as hex in a receive file. Each test first stops
 * the clock and resets the match. The last test shows that the VScoring tab cannot open the port
 * while the ITF tab holds it.
 */
package org.belrerio.setppitf.serialinterface;

import static org.belrerio.setppitf.TestProgram.*;
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import org.belrerio.setppitf.anzeige.AnzeigeControlPanel;
import org.belrerio.setppitf.anzeige.beans.AnzeigeMaster;
import org.belrerio.setppitf.swing.components.FadeMessagePopup;

/** Serial clickers through the ITF tab, jSerialComm and SerialReader against the clicker stand-in */
public class SerialTest {

	/**
	 * Both paths are resolved against the working directory.
	 */
	static final String SCRIPT = new File("../../stubs/serial/clicker.sh").getAbsolutePath();
	static final File RX = new File("../../stubs/run/clicker-rx.log");
	static AnzeigeControlPanel acp;
	static JSSCConnectorPanel itf;

	@BeforeClass
	public static void startProgram() throws Exception {
		clicker("start");
		acp = start();
		itf = find(acp, JSSCConnectorPanel.class);
	}

	@AfterClass
	public static void stopClicker() throws Exception {
		clicker("stop");
	}

	/**
	 * Runs the script with the given arguments and shares its output with the test console. Fails
	 * unless the script exits with 0.
	 */
	static void clicker(String... args) throws Exception {
		List<String> command = new ArrayList<String>(Arrays.asList("bash", SCRIPT));
		command.addAll(Arrays.asList(args));
		assertEquals(0, new ProcessBuilder(command).inheritIO().start().waitFor());
	}

	/** Bytes the program sent to the clickers, as hex */
	static String received() {
		try {
			return String.join(" ", Files.readAllLines(RX.toPath()));
		} catch (java.io.IOException e) {
			return "";
		}
	}

	/**
	 * Selects the port and the version on the event thread, clicks Open, and checks the status
	 * label, e.g. "Status: open ttyCLICKER (V2)".
	 */
	static void open(String version) throws Exception {
		edt(() -> {
			((JComboBox<?>) field(itf, "cbport")).setSelectedItem("ttyCLICKER");
			((JComboBox<?>) field(itf, "cbversion")).setSelectedItem(version);
			return null;
		});
		click(button(itf, "Open"));
		assertEquals("Status: open ttyCLICKER (" + version + ")", ((JLabel) field(itf, "lstatus")).getText());
	}

	/** Points of judges 1-4 RED and BLUE when both views show the same, else "" */
	static String judges() {
		String points = acp.getAnzeigeMain().getJudgePointsComponent().getAkapoints() + ""
				+ acp.getAnzeigeMain().getJudgePointsComponent().getAopoints();
		return points.equals(acp.getAnzeigeSmall().getJudgePointsComponent().getAkapoints() + ""
				+ acp.getAnzeigeSmall().getJudgePointsComponent().getAopoints()) ? points : "";
	}

	static boolean running() {
		return acp.getAnzeigeSmall().getClock().isRunningTrue();
	}

	@Before
	public void resetMatch() throws Exception {
		// Stops the clock first so that reset all runs on a stopped clock. Its question is
		// answered Yes.
		click(acp, "bstopdirect");
		clickAndAnswer(field(acp, "bresetall"), JOptionPane.YES_OPTION);
	}

	@Test
	public void v2ClickersScoreWhileTheClockRunsAndGetTheClockAndTheScoreTable() throws Exception {
		// After the port opens, the program must send its start frame within six seconds.
		open("V2");
		waitFor(() -> received().contains("3c 4d 3e"), 6000); // new fight: sparring mode

		// A frame sent while the clock is stopped must leave every judge at zero.
		clicker("send", "3c", "21", "30", "3e");
		Thread.sleep(500);
		assertEquals("[0, 0, 0, 0][0, 0, 0, 0]", judges()); // clock stopped

		click(acp, "bstart");
		waitFor(() -> received().contains("3c 46 3e"), 3000); // <F>
		// Once the clock runs, these four frames must give judge 1 one RED point and judge 2 two
		// BLUE points, the same on both views.
		clicker("send", "3c", "21", "30", "3e");
		clicker("send", "3c", "22", "37", "3e");
		clicker("send", "3c", "22", "36", "3e");
		clicker("send", "3c", "22", "60", "3e");
		waitFor(() -> judges().equals("[1, 0, 0, 0][0, 2, 0, 0]"), 3000);

		clicker("send", "3c", "21", "51", "3e"); // message of clicker 1
		waitFor(() -> window(FadeMessagePopup.class) != null, 3000);

		clicker("send", "3c", "25", "30", "3e"); // jury: RED warning
		waitFor(() -> acp.getAnzeigeMain().getAkawarningfoulcomp().getWarningcount() == 1, 3000);
		clicker("send", "3c", "25", "37", "3e"); // jury: stop
		waitFor(() -> !running() && received().contains("3c 48 3e"), 3000); // <H>

		click(acp, "baoippon");
		waitFor(() -> received().contains("3c 3d"), 3000); // score table
		// Closing the ITF port must clear the master's open flag.
		click(button(itf, "Close"));
		assertFalse(AnzeigeMaster.getInstance().isSerialPortOpen());
	}

	@Test
	public void v1JuryStartsTheClockAndGivesSanctions() throws Exception {
		open("V1");
		waitFor(() -> received().contains("72"), 3000); // r: reset the clickers

		clicker("send", "bb", "db", "55", "55", "cc"); // jury: start
		// The jury start frame starts the clock, and only then is the program's reply byte
		// awaited.
		waitFor(SerialTest::running, 3000);
		waitFor(() -> received().contains("74"), 3000); // t
		clicker("send", "bb", "db", "55", "44", "cc"); // jury: BLUE foul
		clicker("send", "bb", "db", "33", "33", "cc"); // referee 3 RED +3
		// The BLUE foul costs every judge one point, and referee 3's frame gives RED three points
		// at judge 3.
		waitFor(() -> acp.getAnzeigeSmall().getAowarningfoulcomp().getFoulcount() == 1, 3000);
		waitFor(() -> judges().equals("[0, 0, 3, 0][-1, -1, -1, -1]"), 3000);
		clicker("send", "bb", "ff", "11", "11", "cc"); // failure
		// The failure frame shows a fading message popup.
		waitFor(() -> window(FadeMessagePopup.class) != null, 3000);
		click(acp, "bstopdirect");
		click(button(itf, "Close"));
	}

	@Test
	public void vScoringPortOpensAndClosesAndABusyPortIsRefused() throws Exception {
		org.belrerio.setppitf.serialinterfacevscoring.JSSCConnectorPanel vscoring = find(acp,
				org.belrerio.setppitf.serialinterfacevscoring.JSSCConnectorPanel.class);
		edt(() -> {
			((JComboBox<?>) field(vscoring, "cbport")).setSelectedItem("ttyCLICKER");
			return null;
		});
		open("V2"); // the clickers hold the port: it cannot be opened twice
		click(button(vscoring, "Open"));
		// The refused open shows a message and leaves the VScoring status closed.
		waitFor(() -> messagesShowing().contains("Serial port ttyCLICKER could not be opened!"), 3000);
		assertEquals("Status: closed", ((JLabel) field(vscoring, "lstatus")).getText());

		// Once the ITF tab has released the port, VScoring can open it, and the master's VScoring
		// flag follows both the open and the close.
		click(button(itf, "Close"));
		click(button(vscoring, "Open"));
		assertTrue(AnzeigeMaster.getInstance().isSerialPortOpenVscoring());
		assertEquals("Status: open", ((JLabel) field(vscoring, "lstatus")).getText());
		click(button(vscoring, "Close"));
		assertFalse(AnzeigeMaster.getInstance().isSerialPortOpenVscoring());
	}

}
