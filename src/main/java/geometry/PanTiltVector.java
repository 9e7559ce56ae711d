/*
 * A mutable value with no constructor: x and y start at 0 and space at null.
 */
package geometry;

/**
 * An ONVIF pan/tilt vector: x and y in the coordinate space named by space.
 */
public final class PanTiltVector {
    public float x;
    public float y;
    public String space;
}
