package org.belrerio.setppitf.anzeige.utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.belrerio.setppitf.anzeige.beans.AnzeigeMaster;
import org.belrerio.setppitf.anzeige.components.ClockComponent;

public class DateUtils {

	/** Format of the clock run stamps, also used by the referee app ("generated") */
	public static final String DATE_FORMAT_SHORT = "dd.MM.yyyy HH:mm:ss";

	public static String getDateFormatedShort() {
		return new SimpleDateFormat(DATE_FORMAT_SHORT).format(new Date());
	}

	public static String getLogDateFormated() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
	}

	/** Seconds as m:ss */
	public static String getInjuryClock(int seconds) {
		return String.format("%d:%02d", seconds / 60, seconds % 60);
	}

	/**
	 * Checks if the time a referee app request was generated lies in a run of the clock
	 * (the last run is open while the clock runs).
	 */
	public static boolean isValidAppRequestByDateOfRunningClock(String generated) {
		try {
			SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT_SHORT);
			Date date = format.parse(generated);
			ClockComponent clock = AnzeigeMaster.getInstance().getAnzeige().getClock();
			ArrayList<String> starts = clock.getClockstart();
			ArrayList<String> ends = clock.getClockend();
			for (int i = 0; i < starts.size(); i++) {
				boolean open = i >= ends.size();
				if (!date.before(format.parse(starts.get(i))) && (open || !date.after(format.parse(ends.get(i))))) {
					return true;
				}
			}
		} catch (Exception e) {
		}
		return false;
	}

}
