// Stand-in for leanback's ColorOverlayDimmer under its R8 name: the dim paint's alpha follows the active level.
package R0;

import android.graphics.Paint;

public final class a_2 {
    // active and dimmed levels (0..1), and the dim paint
    public float a;
    public float b;
    public Object c;
    public float alpha;

    /** Level 1 gives the active level's alpha, 0 the dimmed level's. */
    public void a(float level) {
        alpha = b + level * (a - b);
        ((Paint) c).setAlpha((int) (alpha * 255.0f));
    }
}
