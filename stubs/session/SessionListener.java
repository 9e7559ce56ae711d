// Stand-in for Media3 RTSP client listeners (library internal): session and playback state.
package session;

public interface SessionListener {
    void onSessionReady();

    void onStarted();

    void onPaused();

    void onResumed();
}
