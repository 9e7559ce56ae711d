// Stand-in for Jackson's JsonParseException under its R8 name: a JSON text that does not parse.
package J2;

public class f_2 extends Exception {
    public final h_2 parser;

    public f_2(h_2 parser, String message, Throwable cause) {
        super(message, cause);
        this.parser = parser;
    }

    public f_2(h_2 parser, String message) {
        this(parser, message, null);
    }
}
