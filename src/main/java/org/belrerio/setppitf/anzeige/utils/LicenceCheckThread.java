package org.belrerio.setppitf.anzeige.utils;

import javax.swing.SwingUtilities;

import org.belrerio.setppitf.anzeige.AnzeigeController;
import org.belrerio.setppitf.anzeige.beans.AnzeigeMaster;

/** Shows "NO VALID LICENSE" on the displays (event 127) as long as there is no valid licence. */
public class LicenceCheckThread implements Runnable {

	private static final long CHECK_INTERVAL = 5000;

	private AnzeigeController acontrol;

	public LicenceCheckThread(AnzeigeController acontrol) {
		this.acontrol = acontrol;
	}

	public void run() {
		try {
			while (!Thread.currentThread().isInterrupted()) {
				if (AnzeigeMaster.getInstance() == null || AnzeigeMaster.getInstance().getLicenseContent() == null) {
					SwingUtilities.invokeLater(() -> acontrol.notifyListeners(127, ""));
				}
				Thread.sleep(CHECK_INTERVAL);
			}
		} catch (InterruptedException e) {
		}
	}

}
