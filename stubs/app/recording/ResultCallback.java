// Stand-in for CameraX internals (not rebuilt): an observer of an observable value.
package app.recording;

public interface ResultCallback {

    void onNewData(Object value);
}
