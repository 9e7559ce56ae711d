/*
 * Converts one primitive JSON value to or from Java, choosing the conversion by the kind code
 * fixed at construction. The static constants give one shared instance per kind. Reading uses a
 * typed parser getter and then calls p(); dates go through TimestampFormat. Writing casts the
 * value to the kind's Java type, so a value of another type throws ClassCastException.
 */
package json.adapters;

import app.camera.LogFormat;

import J2.a_2;
import J2.d_2;
import J2.f_2;
import J2.h_2;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public final class PrimitiveAdapter extends BaseAdapter {
	public static final PrimitiveAdapter STRING = new PrimitiveAdapter(4);
	public static final PrimitiveAdapter LONG = new PrimitiveAdapter(3);
	public static final PrimitiveAdapter DOUBLE = new PrimitiveAdapter(2);
	public static final PrimitiveAdapter FOO_BOOLEAN = new PrimitiveAdapter(0);
	public static final PrimitiveAdapter DATE = new PrimitiveAdapter(1);

	/** 0 boolean, 1 date, 2 double, 3 long, any other value string. */
	public final int kind;


	public PrimitiveAdapter(int kind) {
		this.kind = kind;
	}

	@Override
	public final Object deserialize(h_2 parser) throws f_2 {
		switch (kind) {
			case 3: {
				Long result = parser.k();
				parser.p();
				return result;
			}
			case 2: {
				Double result = parser.f();
				parser.p();
				return result;
			}
			case 0: {
				Boolean result = parser.b();
				parser.p();
				return result;
			}
			// The timestamp is read as text and p() is called before parsing, so a malformed
			// timestamp fails only after that call. The ParseException is wrapped in f_2 with the
			// offending text quoted.
			case 1: {
				String timestamp = readString(parser);
				parser.p();
				try {
					return TimestampFormat.parseTimestamp(timestamp);
				} catch (ParseException e) {
					throw new f_2(parser, LogFormat.joinStrings("Malformed timestamp: '", timestamp, "'"), e);
				}
			}
			default: {
				String result = readString(parser);
				parser.p();
				return result;
			}
		}
	}

	@Override
	public final void serialize(Object value, d_2 codegen) {
		switch (kind) {
			case 3: {
				codegen.p((Long)value);
				return;
			}
			case 2: {
				codegen.o((Double)value);
				return;
			}
			case 0: {
				codegen.c((Boolean)value);
				return;
			}
			case 1: {
				Date date = (Date)value;
				final a_2 converter = TimestampFormat.defaultConverter;
				// Writing always uses the full pattern in UTC, so a value that was read from a
				// date-only string is written back with a 00:00:00 time.
				DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH);
				dateFormat.setCalendar(new GregorianCalendar(TimestampFormat.utcZone));
				codegen.w(dateFormat.format(date));
				return;
			}
			default: {
				// Any kind code other than 0 to 3 is treated as a string, so the value must be a
				// String.
				codegen.w((String)value);
				return;
			}
		}
	}
}
