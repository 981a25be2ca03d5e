package org.belrerio.setppitf.anzeige.matchtime;

import java.math.BigDecimal;

import org.belrerio.setppitf.anzeige.properties.helper.AnzeigePropertiesHelper;

public class MatchtimeHelper {

	/** Match time in seconds from the settings (may be stored with decimals), 120 if not valid. */
	public static int getMatchtime() {
		try {
			return new BigDecimal(AnzeigePropertiesHelper.getMatchtime().trim()).intValue();
		} catch (Exception e) {
			return 120;
		}
	}

}
