package json.adapters;

import J2.d_2;
import J2.f_2;
import J2.h_2;
import J2.k_2;
import K2.b_2;

/**
 * Adapters that implement only readValue and writeValue, which deserialize and serialize call.
 */
public abstract class TaggedAdapter extends BaseAdapter {
	/**
	 * Reads the value of a ".tag" field at the current position, or returns null
	 * when the current token is not that field.
	 */
	public static String readTypeTag(h_2 parser) throws f_2 {
		// Only a field named exactly ".tag" counts; otherwise nothing is consumed.
		if (((b_2) parser).c == k_2.FIELD_NAME && ".tag".equals(parser.d())) {
			parser.p();
			String tag = readString(parser);
			parser.p();
			return tag;
		} else {
			return null;
		}
	}

	@Override
	public Object deserialize(h_2 parser) {
		return readValue(parser);
	}

	@Override
	public void serialize(Object value, d_2 codegen) {
		writeValue(value, codegen);
	}

	public abstract Object readValue(h_2 parser);
	public abstract void writeValue(Object value, d_2 codegen);
}
