/*
 * Reuses the seconds window of SettingsBreak for the custom extra time, reading and writing it
 * with the matching property getter and setter; nothing else differs.
 */
package org.belrerio.setppitf.anzeige.settings;

import org.belrerio.setppitf.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setppitf.anzeige.ressource.AnzeigeResource;

/** Settings window of the extra time in seconds (empty = 60 s) */
@SuppressWarnings("serial")
public class SettingsEnchosen extends SettingsBreak {

	public SettingsEnchosen() {
		super(AnzeigeResource.getResourceString("general.extra.time"),
				AnzeigePropertiesHelper.getPpitfenchosentimecustom(), AnzeigePropertiesHelper::setPpitfenchosentimecustom);
	}

}
