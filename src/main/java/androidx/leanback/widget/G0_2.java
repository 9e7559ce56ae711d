/*
 * Extends w0_2 around a ViewGroup. At construction it reads a color and two fractions from the
 * theme, clamps the fractions to 0 to 1, and stores them with an opaque Paint in the R0.a_2 held
 * in L.
 */
package androidx.leanback.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.ViewGroup;

public class G0_2 extends w0_2 {
    public A.i M;
    public r0_2 Q;
    public F0_2 c;
    public D0_2 d;
    public B0_2 f;
    public Object g;
    public boolean j;
    public boolean o;
    public boolean p;
    public int i = 0;
    public float H = 0.0f;
    public final R0.a_2 L;

    public G0_2(ViewGroup view) {
        super(view);
        Context context = view.getContext();
        // Attribute indexes 36, 34 and 35 of Q0.a_2.b give the color and the two fractions. Each
        // one falls back to an app resource when the theme leaves it unset, and the array is
        // recycled once read.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(Q0.a_2.b);
        int color = obtainStyledAttributes.getColor(36, context.getResources().getColor(2131034430));
        // getFraction with base and pbase of 1 returns the plain fraction, so 50% gives 0.5.
        float fraction = obtainStyledAttributes.getFraction(34, 1, 1, context.getResources().getFraction(2131230728, 1, 0));
        float fraction2 = obtainStyledAttributes.getFraction(35, 1, 1, context.getResources().getFraction(2131230729, 1, 1));
        obtainStyledAttributes.recycle();
        R0.a_2 overlayPaintHolder = new R0.a_2();
        // Clamping example: 1.3 becomes 1.0 and -0.2 becomes 0.0, while values already in range
        // pass unchanged.
        if (fraction > 1.0f) {
            fraction = 1.0f;
        }
        if (fraction < 0.0f) {
            fraction = 0.0f;
        }
        if (fraction2 > 1.0f) {
            fraction2 = 1.0f;
        }
        if (fraction2 < 0.0f) {
            fraction2 = 0.0f;
        }
        Paint paint = new Paint();
        overlayPaintHolder.c = paint;
        // Color.rgb drops the alpha, so a themed 0x80FF0000 becomes the opaque 0xFFFF0000.
        paint.setColor(Color.rgb(Color.red(color), Color.green(color), Color.blue(color)));
        overlayPaintHolder.a = fraction;
        overlayPaintHolder.b = fraction2;
        overlayPaintHolder.a(1.0f);
        this.L = overlayPaintHolder;
    }
}
