// Stand-in for an androidx drawable internals under an invented name; no app job runs them: plainest compiling form.
package drawable;

public class DrawableHolder {
    public static Object invalidateSelf() {
        return null;
    }
    public static Object setActive(boolean a0) {
        return null;
    }
}
