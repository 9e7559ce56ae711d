/*
 * Holds the mutable values shared by the drawable and its listener: trims and rotation in
 * fractions of a turn, the previous* snapshots taken by start, the palette, the stroke and the
 * paints.
 */
package app.progress;

import android.graphics.Paint;
import android.graphics.RectF;

public final class RingState {
    public int alpha;
    public float arcOffset;
    public final Paint arcPaint;
    public final RectF bounds;
    public final Paint circlePaint;
    public int[] colors;
    public int colorIndex;
    public int currentColor;
    public float endTrim;
    public float previousEndTrim;
    public float previousRotation;
    public float previousStartTrim;
    public float rotation;
    public final float scale;
    public float startTrim;
    public float strokeWidth;

    public RingState() {
        RectF rectF = new RectF();
        this.bounds = rectF;
        Paint paint = new Paint();
        this.arcPaint = paint;
        // styled as a fill paint below but never stored on the ring
        Paint fillPaint = new Paint();
        Paint paint2 = new Paint();
        this.circlePaint = paint2;
        startTrim = 0.0f;
        endTrim = 0.0f;
        rotation = 0.0f;
        // The drawable constructor overwrites this with 2.5 and applies that width to arcPaint.
        strokeWidth = 5.0f;
        scale = 1.0f;
        alpha = 255;
        // A SQUARE cap extends each arc end by half the stroke width beyond the swept angle.
        paint.setStrokeCap(Paint.Cap.SQUARE);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        Paint.Style style = Paint.Style.FILL;
        fillPaint.setStyle(style);
        fillPaint.setAntiAlias(true);
        // Color 0 has zero alpha, so the background circle drawn in draw is invisible unless this
        // color is changed.
        paint2.setColor(0);
    }
}
