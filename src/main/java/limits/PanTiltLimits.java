/*
 * A plain holder with one untyped, mutable field for the pan/tilt range.
 */
package limits;

/**
 * ONVIF PanTiltLimits: range is a PanTiltRange holding the space URI and the x and y ranges.
 */
public final class PanTiltLimits {
    public Object range;
}
