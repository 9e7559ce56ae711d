// Stand-in for a Media3/ExoPlayer internal type under an invented name: plainest compiling form.
package app.playback;

public class ErrorInfo {
    public ErrorInfo() {
    }
    public ErrorInfo(int p0, int p1, int p2) {
    }
    public Object subErrorCode;
    public Object errorCode;
}
