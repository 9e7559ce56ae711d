/*
 * One mutable field, null until set; the token is not checked.
 */
package ptz;

/**
 * A PTZ move waiting for the camera's pan/tilt limits: the profile it is for.
 */
public class PtzRequest {
    public String profileToken;
}
