/*
 * Parses a timestamp string into a Date. It picks the pattern from the string's length alone and
 * reads it in UTC.
 */
package json.adapters;

import app.camera.LogFormat;

import J2.a_2;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public abstract class TimestampFormat {
	public static final a_2 defaultConverter = new a_2();

	public static final TimeZone utcZone = TimeZone.getTimeZone("UTC");

	/**
	 * With the quotes removed, the full pattern is 20 characters long and the date-only pattern is
	 * 10.
	 */
	public static final int fullTimestampLength = "yyyy-MM-dd'T'HH:mm:ss'Z'".replace("'", "").length();
	public static final int dateOnlyLength = "yyyy-MM-dd".replace("'", "").length();

	public static Date parseTimestamp(String timestamp) throws ParseException {
		DateFormat dateFormat;
		int length = timestamp.length();
		// A 20-character input uses the full pattern and a 10-character input uses the date-only
		// one. Any other length, such as 19, throws with error offset 0. A null input throws
		// NullPointerException at length().
		if (length == fullTimestampLength) {
			dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH);
		} else if (length == dateOnlyLength) {
			dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
		} else {
			throw new ParseException(LogFormat.joinStrings("timestamp has unexpected format: '", timestamp, "'"), 0);
		}
		// The 'Z' is quoted as a literal, so the UTC calendar alone fixes the zone for both
		// patterns.
		dateFormat.setCalendar(new GregorianCalendar(utcZone));
		return dateFormat.parse(timestamp);
	}
}
