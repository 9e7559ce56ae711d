/*
 * Wraps a TaggedAdapter so that null never reaches the delegate. A VALUE_NULL token is read as
 * Java null after calling p() on the parser, and a null value is written with codegen.n(). Every
 * other token or value goes to the delegate unchanged.
 */
package json.adapters;

import J2.d_2;
import J2.h_2;
import J2.k_2;
import K2.b_2;

public final class NullSafeAdapter extends TaggedAdapter {
	public final TaggedAdapter delegate;


	public NullSafeAdapter(TaggedAdapter delegate) {
		this.delegate = delegate;
	}

	/**
	 * Both method pairs are overridden, so null is handled whichever entry point a caller uses.
	 */
	@Override
	public final Object deserialize(h_2 parser) {
		if (((b_2) parser).c == k_2.VALUE_NULL) {
			parser.p();
			return null;
		} else {
			return delegate.deserialize(parser);
		}
	}

	@Override
	public final void serialize(Object value, d_2 codegen) {
		if (value == null) {
			codegen.n();
		} else {
			delegate.serialize(value, codegen);
		}
	}

	@Override
	public final Object readValue(h_2 parser) {
		if (((b_2) parser).c == k_2.VALUE_NULL) {
			parser.p();
			return null;
		} else {
			return delegate.readValue(parser);
		}
	}

	@Override
	public final void writeValue(Object value, d_2 codegen) {
		if (value == null) {
			codegen.n();
		} else {
			delegate.writeValue(value, codegen);
		}
	}
}
