/*
 * Works on the installed licence through the licence manager of the singleton. Its methods
 * uninstall the licence, open the install wizard, and load a blacklist of holders from a remote
 * script on a background thread. After a successful download, the licence content is initialised
 * again.
 */
package org.belrerio.setppitf.anzeige.utils;

import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.belrerio.setppitf.anzeige.beans.AnzeigeMaster;

import de.schlichtherle.license.wizard.LicenseWizard;

public class LicenseHelper {

	/** Blacklisted licence holders (obfuscated) */
	public static Map<String, String> LBL = new ConcurrentHashMap<String, String>();

	private static final String BLACKLIST_URL = "http://setopen.vendor.example/setversion/setppitfblacklist.php";

	public static void deleteLicense() throws Exception {
		AnzeigeMaster.getInstance().getLicenseManager().uninstall();
	}

	/** Loads the blacklist in the background and checks the licence again */
	public static void downloadBlacklist() {
		new Thread(new Runnable() {
			public void run() {
				try {
					PhpPostConnect con = new PhpPostConnect(new URL(BLACKLIST_URL));
					con.send("info=" + Passwort.encrypt4php(License.getLicense()));
					// The reply is split on semicolons and whitespace, so "a; b\n" gives "a" and
					// "b"; the empty piece that a leading separator produces is skipped.
					for (String entry : con.read().trim().split("[;\\s]+")) {
						if (!entry.equals("")) {
							LBL.put(entry, "");
						}
					}
					// The map is static and never cleared here, so it also stays non-empty from
					// earlier downloads.
					if (!LBL.isEmpty()) {
						AnzeigeMaster.getInstance().initLicenseContent();
					}
				} catch (Exception e) {
					// Failures only print a line; the map keeps its previous entries.
					System.out.println("License blacklist not available: " + e.getMessage());
				}
			}
		}, "BlacklistThread").start();
	}

	/** Modal dialog of the licence manager to install a licence */
	public static void openWizard() {
		new LicenseWizard(AnzeigeMaster.getInstance().getLicenseManager()).showModalDialog();
	}

}
