/*
 * A fieldless enum; its declaration order gives ordinals 0 for DEFAULT through 3 for HIGH.
 */
package app.video;

/** The preferred stream quality of the on-device camera; DEFAULT lets the camera choose. */
public enum VideoQuality {
    DEFAULT, LOW, MEDIUM, HIGH
}
