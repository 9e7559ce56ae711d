// Stand-in for Media3's XsDateTimeParser (library internal, invented name): plainest compiling form.
package dash;

public class XsDateParser {
    public final int kind;

    public XsDateParser(int kind) {
        this.kind = kind;
    }
}
