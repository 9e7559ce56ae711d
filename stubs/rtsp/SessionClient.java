// Stand-in for Media3 RtspClient (library internal): its session state.
package rtsp;

public class SessionClient {
    public int state;
}
