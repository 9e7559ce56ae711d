// Stand-in for Media3's DataSourceException (library internal, invented name): an error with its reason code.
package datasource;

import java.io.IOException;

public class SourceException extends IOException {
    public final int reason;

    public SourceException(int reason) {
        this.reason = reason;
    }
}
