/*
 * Picks its file test from the mode given at construction. Modes 0 and 1 accept any directory, and
 * every other mode accepts only non-empty files whose names start with "acv-diagnostics".
 */
package discovery;

import java.io.File;
import java.io.FileFilter;

public final class DiagnosticFileFilter implements FileFilter {
    public final int filterMode;

    public DiagnosticFileFilter(int i) {
        this.filterMode = i;
    }

    @Override
    public final boolean accept(File file) {
        switch (this.filterMode) {
            case 0:
                return file.isDirectory();
            case 1:
                return file.isDirectory();
            case 2:
                // Name matching is case-sensitive, and files of length zero are rejected.
                return file.getName().startsWith("acv-diagnostics") && file.length() > 0;
            case 3:
                return file.getName().startsWith("acv-diagnostics") && file.length() > 0;
            default:
                return file.getName().startsWith("acv-diagnostics") && file.length() > 0;
        }
    }
}
