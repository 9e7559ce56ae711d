/*
 * Layout parameters that start at zero width and height and always span one column and one row.
 */
package app.camera3;

import android.view.ViewGroup;

public final class SpanLayoutParams extends ViewGroup.LayoutParams {
    public final int columnSpan;
    public final int rowSpan;

    public SpanLayoutParams() {
        super(0, 0);
        this.columnSpan = 1;
        this.rowSpan = 1;
    }
}
