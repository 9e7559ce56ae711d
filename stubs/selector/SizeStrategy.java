// Stand-in for CameraX internals under an invented name; no app job runs them: plainest compiling form.
package selector;

public class SizeStrategy {
    public android.util.Size boundSize;
    public int fallbackRule;
    public static Object HIGHEST;
}
