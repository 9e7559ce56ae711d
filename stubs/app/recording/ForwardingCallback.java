// Stand-in for CameraX internals (not rebuilt; no job runs them): a preview callback (kinds 5 and 6).
package app.recording;

public final class ForwardingCallback {
    public final RecordingController owner;
    public final int kind;
    public final Object first;
    public final Object second;

    public ForwardingCallback(RecordingController owner, int kind, Object first, Object second) {
        this.owner = owner;
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
}
