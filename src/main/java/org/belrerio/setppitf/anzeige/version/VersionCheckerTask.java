/*
 * Runs the update check and opens the update screen when it reports a newer version, discarding
 * any exception.
 */
package org.belrerio.setppitf.anzeige.version;

public class VersionCheckerTask implements Runnable {

	public VersionCheckerTask() {
	}
	
	public void run() {
		try {
			if (!VersionChecker.updateCheckSet()) {
				  new SetVersionUpdateScreen(null);
			}
		} catch (Exception e) {}
	}

}
