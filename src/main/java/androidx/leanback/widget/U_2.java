/*
 * One type that serves both as a row header and as a holder of recording storage settings.
 */
package androidx.leanback.widget;

import java.io.File;

/**
 * Two roles: a row header (id, name), and the local-recording storage settings, with the
 * recordings root path in a and the quota in bytes in b.
 */
public class U_2 extends HeaderItem {
    public String a;
    public long b;

    /** Storage settings, set by their loader. */
    public U_2() {
        // Carries no header data: a stays null and b stays 0 until they are set.
        super(null);
    }

    /** A row header; the rows read its title as a and its id as b. */
    public U_2(long id, String name) {
        super(id, name);
        this.a = name;
        // In this role a mirrors the title and b the id.
        this.b = id;
    }

    /** The recordings folder of a camera: <root>/recordings/<name>. */
    public File a(String name) {
        // A root of "R" and a name of "door" give R/recordings/door; with a null root the path is
        // just recordings/door, which is relative.
        return new File(new File(a, "recordings"), name);
    }
}
