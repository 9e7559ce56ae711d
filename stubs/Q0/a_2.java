// Stand-in for the R8-inlined leanback styleable LeanbackTheme: the theme attributes at the indexes its readers use.
package Q0;

import androidx.leanback.R;

public final class a_2 {
    /** 34 overlayDimActiveLevel, 35 overlayDimDimmedLevel, 36 overlayDimMaskColor. */
    public static final int[] b = new int[37];

    static {
        b[34] = R.attr.overlayDimActiveLevel;
        b[35] = R.attr.overlayDimDimmedLevel;
        b[36] = R.attr.overlayDimMaskColor;
    }
}
