/*
 * A data holder with public fields and no logic. A layout pass fills column, row and the offsets,
 * and columnAssignments needs one slot for each column count tried.
 */
package widget;

import android.view.View;

import app.camera2.Camera;

/**
 * One camera tile of the multi-camera layout: its size, the column and row it is placed in and
 * its offsets. The stored custom layout (flow_layout_custom) keeps the same fields.
 */
public class FlowCell {
    public String name;
    public Camera camera;
    public int width;
    public int height;
    public float aspect;
    // The column chosen for each tried column count (index = count - 1).
    public int[] columnAssignments;
    public int column;
    public int row;
    public int topOffset;
    public int leftOffset;
    public View view;
}
