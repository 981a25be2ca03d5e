package org.belrerio.setppitf.anzeige.ressource;

import org.belrerio.setppitf.anzeige.beans.AnzeigeMaster;

public class AnzeigeResource {

	/** Text of the key in the chosen language, the key itself if there is none. */
	public static String getResourceString(String key) {
		try {
			return AnzeigeMaster.getInstance().getResourceBundle().getString(key);
		} catch (Exception e) {
			return key;
		}
	}

}
