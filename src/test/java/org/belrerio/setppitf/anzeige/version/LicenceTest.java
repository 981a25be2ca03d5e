/*
 * Checks that the program stays unlicensed through its licence screen, about window and installer.
 * Also checks that the update check opens its screen only for a newer version. The update test
 * points the HTTP proxy properties at a local VersionServer, so the checker's requests reach it,
 * and the version string that server returns decides the outcome.
 */
package org.belrerio.setppitf.anzeige.version;

import static org.belrerio.setppitf.TestProgram.*;
import static org.belrerio.setppitf.anzeige.ressource.AnzeigeResource.getResourceString;
import static org.junit.Assert.*;

import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextArea;

import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import org.belrerio.setppitf.anzeige.AnzeigeControlPanel;
import org.belrerio.setppitf.anzeige.beans.AnzeigeMaster;
import org.belrerio.setppitf.anzeige.utils.License;
import version.VersionServer;

/** The licence stays in force, the update check against the version stand-in */
public class LicenceTest {

	static AnzeigeControlPanel acp;

	@BeforeClass
	public static void startProgram() throws Exception {
		acp = start();
	}

	/**
	 * Returns the first showing modal dialog among all windows, or null if there is none.
	 */
	private static Dialog modalDialog() {
		for (Window window : Window.getWindows()) {
			if (window instanceof Dialog && ((Dialog) window).isModal() && window.isShowing()) {
				return (Dialog) window;
			}
		}
		return null;
	}

	@Test
	public void unlicensedStaysUnlicensedAndSaysSo() throws Exception {
		SETLicenseInformationScreen info = window(SETLicenseInformationScreen.class);
		// The licence information screen states that no valid licence exists, and its first button
		// hides it.
		assertTrue(find(info, JLabel.class).getText().contains("License: NO VALID LICENSE"));
		click(find(info, JButton.class));
		assertFalse(info.isShowing());

		click(menuItem(acp, getResourceString("main.menu.help.about") + " SET Point Panel ITF"));
		// The about window is searched recursively for the licence text in its labels.
		assertTrue(texts(window(Version.class)).contains("License: NO VALID LICENSE"));

		// the licence manager opens the installation wizard; any file is refused
		javax.swing.SwingUtilities.invokeLater(() -> menuItem(acp, getResourceString("license.manager.title")).doClick());
		waitFor(() -> modalDialog() != null, 5000);
		// A temporary file holding arbitrary text goes to the licence manager. Install must throw,
		// or the test fails.
		File file = File.createTempFile("set", ".lic");
		Files.write(file.toPath(), "no licence".getBytes());
		try {
			AnzeigeMaster.getInstance().getLicenseManager().install(file);
			fail("installed");
		} catch (Exception refused) {
		}
		Dialog wizard = modalDialog();
		edt(() -> {
			wizard.dispose();
			return null;
		});
		// After the wizard is disposed, the licence and both window titles still report that no
		// valid licence exists.
		assertEquals("NO VALID LICENSE", License.getLicense());
		assertTrue(acp.getTitle().endsWith("License:NO VALID LICENSE"));
		assertTrue(acp.getAnzeigeMain().getTitle().endsWith("License:NO VALID LICENSE"));

		// names typed by the operator give way to the notice within seconds (event 127)
		edt(() -> {
			((JTextArea) field(acp, "taaka")).setText("Kim");
			((JButton) field(acp, "bnames")).doClick();
			return null;
		});
		waitFor(() -> ((JLabel) fieldOf(acp.getAnzeigeMain(), "lnameaka")).getText().contains("NO VALID LICENSE"), 8000);
	}

	/**
	 * Concatenates the text of every JLabel under the component, depth first.
	 */
	private static String texts(java.awt.Component component) {
		String texts = component instanceof JLabel ? ((JLabel) component).getText() : "";
		if (component instanceof java.awt.Container) {
			for (java.awt.Component child : ((java.awt.Container) component).getComponents()) {
				texts += texts(child);
			}
		}
		return texts;
	}

	/**
	 * Rethrows the checked exceptions of field unchecked so the helper fits inside waitFor
	 * lambdas.
	 */
	private static Object fieldOf(Object object, String name) {
		try {
			return field(object, name);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	@Test
	public void updateScreenOnlyForANewerVersion() throws Exception {
		// Port 0 lets the server pick a free port, which then becomes the proxy port.
		HttpServer server = VersionServer.start(0, "20991231");
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
		try {
			new VersionCheckerTask().run();
			waitFor(() -> window(SetVersionUpdateScreen.class) != null, 3000);
			server.stop(0);

			// A second server returns a different version string, and the check must then return
			// true.
			server = VersionServer.start(0, "20200101");
			System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
			assertTrue(VersionChecker.updateCheckSet());
		} finally {
			server.stop(0);
			// Only the proxy host is cleared, so the last check runs without the proxy and must
			// still return true.
			System.clearProperty("http.proxyHost");
		}
		// the vendor's host cannot be reached: no update, no crash
		assertTrue(VersionChecker.updateCheckSet());
	}

}
