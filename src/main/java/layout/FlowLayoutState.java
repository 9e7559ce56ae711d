/*
 * An immutable record whose cells list is raw and held by reference, so later changes to that list
 * show through this object.
 */
package layout;

import java.util.List;

/**
 * The stored custom multi-view layout: its cells and the container size they were laid out for.
 */
public class FlowLayoutState {
    public final List cells;
    public final int containerWidth;
    public final int containerHeight;

    public FlowLayoutState(List cells, int containerWidth, int containerHeight) {
        this.cells = cells;
        this.containerWidth = containerWidth;
        this.containerHeight = containerHeight;
    }
}
