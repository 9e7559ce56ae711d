/*
 * Receives the pad's numbered directions.
 */
package app.camera3;

/**
 * Hears the PTZ pad's direction buttons: 0 up, 1 up-right, 2 right, 3 left, 4 down-left, 5 down.
 */
public interface DirectionHandler {
    void onDirection(int direction);
}
