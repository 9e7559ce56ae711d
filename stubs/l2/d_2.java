// Stand-in for ProfileInstaller.DiagnosticsCallback (library internal): install results and diagnostics.
package l2;

import java.io.Serializable;

public interface d_2 {
    void d(int resultCode, Serializable extra);

    void o();
}
