/*
 * Formats each log record as one line: the formatted date, the level in brackets, the message with
 * parameters filled in, and the platform line separator.
 */
package org.belrerio.setppitf.anzeige.log;

import java.util.logging.Formatter;
import java.util.logging.LogRecord;

import org.belrerio.setppitf.anzeige.utils.DateUtils;

public class AnzeigeLogFormatter extends Formatter {

	@Override
	public String format(LogRecord record) {
		return DateUtils.getLogDateFormated() + " [" + record.getLevel() + "] " + formatMessage(record) + System.lineSeparator();
	}

}
