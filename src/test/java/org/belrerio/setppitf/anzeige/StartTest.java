/*
 * Starts the program and checks that the control panel, both displays, one shared controller and
 * the licence screen come up without a valid licence. It then waits for the fighter names to show
 * the licence notice, checks that a local HTTP status endpoint answers 200, and starts the clock
 * on both views.
 */
package org.belrerio.setppitf.anzeige;

import static org.belrerio.setppitf.TestProgram.*;
import static org.junit.Assert.*;

import java.net.HttpURLConnection;
import java.net.URL;

import javax.swing.JLabel;

import org.junit.Test;

import org.belrerio.setppitf.anzeige.beans.AnzeigeMaster;
import org.belrerio.setppitf.anzeige.version.SETLicenseInformationScreen;

/** main opens the control panel with its small view, the main display and the licence screen */
public class StartTest {

	@Test
	public void mainOpensBothDisplaysOnOneControllerUnlicensed() throws Exception {
		AnzeigeControlPanel acp = start();
		Anzeige main = acp.getAnzeigeMain();
		Anzeige small = acp.getAnzeigeSmall();

		assertTrue(acp.isShowing() && main.isShowing());
		// The master singleton hands out the small view as its display, and both views share the
		// panel's controller.
		assertSame(small, AnzeigeMaster.getInstance().getAnzeige());
		assertSame(acp.getAcontrol(), main.getAcontrol());
		assertSame(acp.getAcontrol(), small.getAcontrol());
		assertTrue(((JLabel) field(acp, "lakainjurytime")).isShowing());
		assertNotNull(window(SETLicenseInformationScreen.class));
		assertTrue(acp.getTitle().endsWith("License:NO VALID LICENSE"));
		assertTrue(main.getTitle().endsWith("License:NO VALID LICENSE"));

		// event 127 of the licence check thread
		waitFor(() -> names(main).contains("NO VALID LICENSE") && names(small).contains("NO VALID LICENSE"), 8000);

		// The program must answer on port 8080 of the loopback address, and a 200 response shows
		// that the endpoint is up.
		HttpURLConnection con = (HttpURLConnection) new URL("http://127.0.0.1:8080/ppitf/scoringCheckStatus").openConnection();
		assertEquals(200, con.getResponseCode());

		click(acp, "bstart");
		waitFor(() -> main.getClock().isRunningTrue() && small.getClock().isRunningTrue(), 3000);
	}

	/**
	 * Joins the RED and BLUE name labels. It rethrows the field helper's checked exceptions
	 * unchecked so it can be used inside a waitFor condition.
	 */
	static String names(Anzeige anzeige) {
		try {
			return ((JLabel) field(anzeige, "lnameaka")).getText() + ((JLabel) field(anzeige, "lnameao")).getText();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

}
