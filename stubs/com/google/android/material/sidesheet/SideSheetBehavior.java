// Stand-in for Material's SideSheetBehavior (Material can't be linked here): the settle step records the target state.
package com.google.android.material.sidesheet;

public class SideSheetBehavior {
    public int state;

    public static void b(SideSheetBehavior behavior, int state) {
        behavior.state = state;
    }
}
