// Stand-in for the Dropbox SDK's StoneSerializer (library code): reads and writes one JSON value.
package json.adapters;

import J2.d_2;
import J2.f_2;
import J2.h_2;
import J2.k_2;
import K2.b_2;

public abstract class BaseAdapter {
    public abstract Object deserialize(h_2 parser) throws f_2;

    public abstract void serialize(Object value, d_2 codegen);

    /** The current string value; any other token is an error. */
    public static String readString(h_2 parser) throws f_2 {
        if (((b_2) parser).c != k_2.VALUE_STRING) {
            throw new f_2(parser, "expected string value, but was " + ((b_2) parser).c);
        }
        return parser.h();
    }
}
