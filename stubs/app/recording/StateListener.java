// Stand-in for CameraX internals (not rebuilt; no job runs them): an observer of a stream state.
package app.recording;

public interface StateListener {

    void onStreamInfoUpdated(Object value);

    void onError(Throwable error);
}
