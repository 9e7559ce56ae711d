// Stand-in for ConstraintLayout's BasicMeasure.Measure (library internal, invented name).
package analyzer;

public class Measure {
    public int horizontalBehavior;
    public int verticalBehavior;
    public int horizontalDimension;
    public int verticalDimension;
    public int measuredWidth;
    public int measuredHeight;
    public int measuredBaseline;
    public boolean measuredHasBaseline;
    public boolean useCurrentDimensions;
    public boolean needsSolverPass;
}
