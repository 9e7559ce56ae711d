// Stand-in for a media3 internal under an invented name (library code that no job runs): plainest compiling form.
package webvtt;

import media.ParserException;
import mediautil.ParsableByteArray;

public final class HeaderParser {
    /** Checks the "WEBVTT" header line. */
    public static void parseHeader(ParsableByteArray input) throws ParserException {
        String line = input.readLine(java.nio.charset.StandardCharsets.UTF_8);
        // Accepts WEBVTTx too; Media3 needs a space, tab or end next.
        if (line == null || !line.startsWith("WEBVTT")) {
            throw new ParserException();
        }
    }
}
