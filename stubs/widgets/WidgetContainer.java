// Stand-in for ConstraintLayout's ConstraintWidgetContainer (library internal, invented name).
package widgets;

public class WidgetContainer extends Widget {
    public int minWidth;
    public int minHeight;

    /**
     * Empty; the library invalidates its dependency-graph measures.
     */
    public void invalidateMeasures() {
    }
}
