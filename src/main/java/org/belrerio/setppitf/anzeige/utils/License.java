/*
 * Reads the holder from the licence content held by the singleton and returns the part after the
 * first "=", or the fixed no-licence text.
 */
package org.belrerio.setppitf.anzeige.utils;

import org.belrerio.setppitf.anzeige.beans.AnzeigeMaster;

import de.schlichtherle.license.LicenseContent;

public class License {

	/** Holder of the verified licence, else "NO VALID LICENSE" */
	public static String getLicense() {
		try {
			LicenseContent content = AnzeigeMaster.getInstance().getLicenseContent();
			if (content != null) {
				String holder = content.getHolder().toString();
				// Example: a holder "CN=Club" yields "Club"; without an "=", indexOf gives -1 and
				// the whole text is returned.
				return holder.substring(holder.indexOf("=") + 1);
			}
		} catch (Exception e) {
		}
		return "NO VALID LICENSE";
	}

}
