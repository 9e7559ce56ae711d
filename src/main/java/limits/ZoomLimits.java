/*
 * A plain holder with one untyped, mutable field for the zoom range.
 */
package limits;

/**
 * ONVIF ZoomLimits: range is a PtzParams holding the space URI and the x range.
 */
public final class ZoomLimits {
    public Object range;
}
