// Stand-in for Jackson's JsonGenerator under its R8 name: writes JSON values into a text.
package J2;

public class d_2 {
    public final StringBuilder out = new StringBuilder();
    private boolean needComma;

    private void value(String json) {
        if (needComma) {
            out.append(',');
        }
        out.append(json);
        needComma = true;
    }

    /** A field name; its value follows without a comma. */
    public void m(String name) {
        value(quote(name) + ":");
        needComma = false;
    }

    public void n() {
        value("null");
    }

    public void o(double v) {
        value(Double.toString(v));
    }

    public void p(long v) {
        value(Long.toString(v));
    }

    public void c(boolean v) {
        value(Boolean.toString(v));
    }

    public void w(String v) {
        value(quote(v));
    }

    private static String quote(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char ch : s.toCharArray()) {
            if (ch == '"' || ch == '\\') {
                sb.append('\\').append(ch);
            } else if (ch < 0x20) {
                sb.append(String.format("\\u%04x", (int) ch));
            } else {
                sb.append(ch);
            }
        }
        return sb.append('"').toString();
    }
}
