// Stand-in for Jackson's ParserMinimalBase under its R8 name: a JSON text parser whose current token is c.
package K2;

import J2.f_2;
import J2.h_2;
import J2.k_2;

import java.util.ArrayDeque;

public class b_2 extends h_2 {
    public k_2 c;
    private final String text;
    private int pos;
    private String value;
    private String fieldName;
    // true for an object, false for an array, per open level
    private final ArrayDeque<Boolean> levels = new ArrayDeque<>();

    public b_2(String text) {
        this.text = text;
    }

    @Override
    public String d() {
        return fieldName;
    }

    @Override
    public k_2 p() {
        skipSeparators();
        if (pos >= text.length()) {
            return c = null;
        }
        char ch = text.charAt(pos);
        if (ch == '{' || ch == '[') {
            pos++;
            levels.push(ch == '{');
            return c = ch == '{' ? k_2.START_OBJECT : k_2.START_ARRAY;
        }
        if (ch == '}' || ch == ']') {
            pos++;
            levels.poll();
            return c = ch == '}' ? k_2.END_OBJECT : k_2.END_ARRAY;
        }
        if (ch == '"') {
            String s = readString();
            skipWhitespace();
            boolean inObject = !levels.isEmpty() && levels.peek();
            // A string counts as a field name whenever a colon follows it inside an object and no
            // name came just before; commas are skipped and never checked, whereas Jackson rejects
            // a missing or misplaced comma.
            if (inObject && pos < text.length() && text.charAt(pos) == ':' && c != k_2.FIELD_NAME) {
                pos++;
                fieldName = s;
                value = s;
                return c = k_2.FIELD_NAME;
            }
            value = s;
            return c = k_2.VALUE_STRING;
        }
        int start = pos;
        while (pos < text.length() && ",:}] \t\r\n".indexOf(text.charAt(pos)) < 0) {
            pos++;
        }
        value = text.substring(start, pos);
        switch (value) {
            case "true": return c = k_2.VALUE_TRUE;
            case "false": return c = k_2.VALUE_FALSE;
            case "null": return c = k_2.VALUE_NULL;
            default:
                if (!value.matches("-?\\d+(\\.\\d+)?([eE][-+]?\\d+)?")) {
                    // Unknown bare words throw IllegalArgumentException here, where Jackson throws
                    // its JsonParseException.
                    throw new IllegalArgumentException("Unexpected token: " + value);
                }
                return c = value.matches("-?\\d+") ? k_2.VALUE_NUMBER_INT : k_2.VALUE_NUMBER_FLOAT;
        }
    }

    @Override
    public String h() {
        return value;
    }

    @Override
    public Long k() throws f_2 {
        try {
            // A float token such as 1.5 fails here, where Jackson's getLongValue truncates it to
            // 1.
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            throw new f_2(this, "Not an integer: " + value, e);
        }
    }

    @Override
    public Double f() throws f_2 {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            throw new f_2(this, "Not a number: " + value, e);
        }
    }

    @Override
    public Boolean b() throws f_2 {
        if (c == k_2.VALUE_TRUE || c == k_2.VALUE_FALSE) {
            return c == k_2.VALUE_TRUE;
        }
        throw new f_2(this, "Not a boolean: " + value);
    }

    @Override
    public void q() {
        if (c != k_2.START_OBJECT && c != k_2.START_ARRAY) {
            return;
        }
        int depth = 1;
        while (depth > 0) {
            k_2 t = p();
            if (t == null) {
                throw new IllegalArgumentException("Unexpected end of input");
            }
            if (t == k_2.START_OBJECT || t == k_2.START_ARRAY) {
                depth++;
            } else if (t == k_2.END_OBJECT || t == k_2.END_ARRAY) {
                depth--;
            }
        }
    }

    private void skipWhitespace() {
        while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
            pos++;
        }
    }

    private void skipSeparators() {
        while (pos < text.length() && (Character.isWhitespace(text.charAt(pos)) || text.charAt(pos) == ',')) {
            pos++;
        }
    }

    private String readString() {
        StringBuilder sb = new StringBuilder();
        pos++;
        while (pos < text.length()) {
            char ch = text.charAt(pos++);
            if (ch == '"') {
                return sb.toString();
            }
            if (ch == '\\' && pos < text.length()) {
                char e = text.charAt(pos++);
                switch (e) {
                    case 'n': sb.append('\n'); break;
                    case 't': sb.append('\t'); break;
                    case 'r': sb.append('\r'); break;
                    case 'b': sb.append('\b'); break;
                    case 'f': sb.append('\f'); break;
                    case 'u':
                        sb.append((char) Integer.parseInt(text.substring(pos, pos + 4), 16));
                        pos += 4;
                        break;
                    default: sb.append(e);
                }
            } else {
                sb.append(ch);
            }
        }
        throw new IllegalArgumentException("Unterminated string");
    }
}
