// Stand-in for CameraX internals (not rebuilt): the value of an observable.
package app.recording;

public class StateValue {
}
