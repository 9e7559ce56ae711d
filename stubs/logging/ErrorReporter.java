// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package logging;

public class ErrorReporter {
    public <R> R info(String p0, String p1) {
        return null;
    }
    public <R> R debug(String p0, String p1) {
        return null;
    }
}
