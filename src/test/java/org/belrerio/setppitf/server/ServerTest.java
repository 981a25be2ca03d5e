/*
 * Drives the referee app's HTTP interface end to end against the running program. startProgram
 * launches the program once and finds the device component. request posts raw JSON to the local
 * server and returns the status plus the trimmed body; register and score build the two JSON
 * bodies on top of it. The remaining helpers click the device panel's buttons, select list rows
 * and read its lines, while judge1 compares both displays. Both tests share one program and the
 * AnzeigeMaster singleton.
 */
package org.belrerio.setppitf.server;

import static org.belrerio.setppitf.TestProgram.*;
import static org.junit.Assert.*;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;

import org.jdesktop.swingx.JXImagePanel;
import org.junit.BeforeClass;
import org.junit.Test;

import org.belrerio.setppitf.anzeige.AnzeigeControlPanel;
import org.belrerio.setppitf.anzeige.beans.AnzeigeMaster;
import org.belrerio.setppitf.anzeige.beans.ScoringAuthObject;
import org.belrerio.setppitf.anzeige.components.RefereeAppDeviceComponent;
import org.belrerio.setppitf.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setppitf.barcode.BarcodeDialog;

/** The referee phone app against the server the program starts */
public class ServerTest {

	/**
	 * Each request path, query included, is appended to this loopback base.
	 */
	static final String URL = "http://127.0.0.1:8080/ppitf/";
	static AnzeigeControlPanel acp;
	static RefereeAppDeviceComponent devices;

	/**
	 * Runs once per class, so both tests work on the same program, panel and registered devices.
	 */
	@BeforeClass
	public static void startProgram() throws Exception {
		acp = start();
		devices = find(acp, RefereeAppDeviceComponent.class);
	}

	/** Status and first line of the answer */
	static String request(String path, String body) throws Exception {
		HttpURLConnection con = (HttpURLConnection) new URL(URL + path).openConnection();
		// A null body keeps a plain GET; enabling output makes HttpURLConnection send a POST.
		if (body != null) {
			con.setDoOutput(true);
			con.setRequestProperty("Content-Type", "application/json");
			try (OutputStream out = con.getOutputStream()) {
				out.write(body.getBytes(StandardCharsets.UTF_8));
			}
		}
		int status = con.getResponseCode();
		// For 400 and above getInputStream throws, so the body is read from the error stream
		// instead, giving answers like "400 Wrong PIN".
		try (InputStream in = status < 400 ? con.getInputStream() : con.getErrorStream()) {
			return status + " " + new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
		}
	}

	static String register(String imei, String refnr, int pin) throws Exception {
		// Values are inserted without escaping, so they must not contain quotes; the tests pass
		// digits only.
		return request("scoringAuth", "{\"imei\":\"" + imei + "\",\"refnr\":\"" + refnr + "\",\"pin\":" + pin + "}");
	}

	/**
	 * A null generated omits the field; otherwise it carries a "dd.MM.yyyy HH:mm:ss" time of the
	 * tap.
	 */
	static String score(String imei, int referee, String scorer, float value, String generated) throws Exception {
		return request("scoring", "{\"action\":\"ScoreAction\",\"imei\":\"" + imei + "\",\"referee\":" + referee
				+ ",\"scoreName\":\"point\",\"scorer\":\"" + scorer + "\",\"scoreValue\":" + value
				+ ",\"batterylevel\":80" + (generated == null ? "" : ",\"generated\":\"" + generated + "\"") + "}");
	}

	/**
	 * Buttons are matched by visible label, so a label that none of the four carries clicks
	 * nothing.
	 */
	private static void deviceButton(String text) throws Exception {
		for (JButton button : new JButton[] { field(devices, "authButton"), field(devices, "refreshButton"),
				field(devices, "assignButton"), field(devices, "removeButton") }) {
			if (button.getText().equals(text)) {
				click(button);
			}
		}
	}

	private static void select(int... rows) throws Exception {
		edt(() -> {
			((JList<?>) field(devices, "refereeList")).setSelectedIndices(rows);
			return null;
		});
	}

	private static String lines() throws Exception {
		return field(devices, "displayLines").toString();
	}

	/**
	 * Returns "aka:ao" for the first judge, such as "2:1", after asserting that the small display
	 * shows the same.
	 */
	private static String judge1() {
		String points = acp.getAnzeigeMain().getJudgePointsComponent().getAkapoints().get(0) + ":"
				+ acp.getAnzeigeMain().getJudgePointsComponent().getAopoints().get(0);
		assertEquals(points, acp.getAnzeigeSmall().getJudgePointsComponent().getAkapoints().get(0) + ":"
				+ acp.getAnzeigeSmall().getJudgePointsComponent().getAopoints().get(0));
		return points;
	}

	@Test
	public void devicesRegisterWithThePinAndTheOperatorAssignsThem() throws Exception {
		assertEquals("200 Scoring Auth Request GET 200", request("scoringAuth", null));
		deviceButton("Authentication");
		BarcodeDialog qr = window(BarcodeDialog.class);
		int pin = AnzeigeMaster.getInstance().getPin();
		assertNotNull(((JXImagePanel) field(qr, "qrPanel")).getImage());
		assertEquals("PIN: " + pin, ((javax.swing.JLabel) field(qr, "pinLabel")).getText());

		// pin + 1 never equals the current PIN, so it is refused.
		assertEquals("400 Wrong PIN", register("111", "1", pin + 1));
		// The body lacks imei and is rejected as invalid.
		assertEquals("400 Request Json not valid", request("scoringAuth", "{\"refnr\":\"1\",\"pin\":" + pin + "}"));
		assertEquals("200 Authentication successful", register("111", "1", pin));
		// A second device for referee 1 is accepted too, but only one can be assigned later.
		assertEquals("200 Authentication successful", register("222", "1", pin));
		assertEquals("400 Device registered, not assigned", request("scoringCheckStatus?imei=111&refnr=1&pptime=5", null));
		assertEquals("400 No assignment for imei and referee", request("scoringCheckStatus?imei=333&refnr=1", null));
		assertEquals("200 Server running", request("scoringCheckStatus?pptime=5", null));

		deviceButton("Refresh");
		assertEquals("[111 (Referee 1) Assigned: false, 222 (Referee 1) Assigned: false]", lines());
		// Both rows are assigned at once: device 111 gets referee 1, and 222 is refused because
		// that referee is taken, as the message and the stored "111,1,true;222,1,false" show.
		select(0, 1);
		deviceButton("Assign");
		assertEquals("[111 (Referee 1) Assigned: true, 222 (Referee 1) Assigned: false]", lines());
		waitFor(() -> messagesShowing().contains(" Referee 1 is already assigned!"), 3000);
		assertEquals("111,1,true;222,1,false", AnzeigePropertiesHelper.getPpsetscoringappdevice());
		assertEquals("200 Device assigned", request("scoringCheckStatus?imei=111&refnr=1", null));

		// Row 1 is device 222, so only 111 remains.
		select(1);
		deviceButton("Remove");
		assertEquals("[111 (Referee 1) Assigned: true]", lines());
	}

	@Test
	public void scoresOfAssignedDevicesCountWhileTheClockRunsOrInGoldenScore() throws Exception {
		// Devices are added already assigned, bypassing HTTP registration.
		AnzeigeMaster.getInstance().addReferee(auth("555", "2", true));
		AnzeigeMaster.getInstance().addReferee(auth("444", "1", true));
		clickAndAnswer(field(acp, "bresetall"), JOptionPane.YES_OPTION);

		// The server still answers 200 even though the point is not counted.
		assertEquals("200 Scoring request successfully processed", score("444", 1, "RED", 2, null));
		assertEquals("0:0", judge1()); // clock stopped: dropped

		click(acp, "bstart");
		waitFor(() -> acp.getAnzeigeSmall().getClock().isRunningTrue(), 3000);
		assertEquals("200 Scoring request successfully processed", score("444", 1, "RED", 2, null));
		assertEquals("200 Scoring request successfully processed", score("444", 1, "BLUE", 1, null));
		assertEquals("2:1", judge1());
		// Device 444 is assigned only to referee 1, and 999 is unknown, so both are refused.
		assertEquals("400 No assignment for imei and referee", score("444", 2, "RED", 1, null));
		assertEquals("400 No assignment for imei and referee", score("999", 1, "RED", 1, null));
		assertEquals("400 Request Json not valid", request("scoring", "{\"imei\":\"444\"}"));
		// This time is taken while the clock runs and is later sent as the tap time.
		String during = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").format(new Date());
		click(acp, "bstopdirect");
		waitFor(() -> !acp.getAnzeigeSmall().getClock().isRunningTrue(), 3000);

		// late taps count only when they were made while the clock ran
		score("444", 1, "RED", 1, during);
		// Only the tap stamped during the run counts, so red goes from 2 to 3, giving "3:1".
		score("444", 1, "RED", 1, "01.01.2020 10:00:00");
		assertEquals("3:1", judge1());

		click(acp, "bdecision");
		// After bdecision, referee 2's blue tap of value 3 is expected to show as 1 point for the
		// second judge.
		score("555", 2, "BLUE", 3, null);
		assertEquals(1, (int) acp.getAnzeigeMain().getJudgePointsComponent().getAopoints().get(1));
	}

	private static ScoringAuthObject auth(String imei, String refnr, boolean assigned) {
		ScoringAuthObject sao = new ScoringAuthObject();
		sao.setImei(imei);
		sao.setRefnr(refnr);
		sao.setIsassigned(assigned);
		return sao;
	}

}
