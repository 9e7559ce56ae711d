// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package app.lang;

public class NullChecks {
    public static <R> R checkParameter(app.provider.CameraProvider p0, String p1) {
        return null;
    }
}
