// Stand-in for ConstraintLayout's BasicMeasure.Measurer under its R8 name (library internal).
package androidx.constraintlayout.widget;

import analyzer.Measure;

import widgets.Widget;

public interface f_2 {
    void a(Widget widget, Measure measure);
}
