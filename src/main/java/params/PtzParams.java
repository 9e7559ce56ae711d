/*
 * Two untyped mutable slots that start null; the constructor sets neither of them.
 */
package params;

/**
 * A pair of PTZ values: a PTZ speed (first = pan/tilt PanTiltVector, second = zoom TypedValue)
 * or a zoom range (first = space URI, second = the x range).
 */
public final class PtzParams {
    public Object first;
    public Object second;

    public PtzParams(int unused) {
    }
}
