// Stand-in for Media3's subtitle decoding helper (library internal, invented name): plainest compiling form.
package decoding;

import subtitles.ObjectSource;

public final class ParserSupport {
    private ParserSupport() {
    }

    public static ObjectSource toSubtitle(Object parser, byte[] data, int length) {
        return new ObjectSource() {
        };
    }
}
