// Stand-in for Media3's ParserException (library, invented package).
package mediacore;

import java.io.IOException;

public class ParserException extends IOException {
}
