// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package app.recording;

public class UseCaseEntry {
    public UseCaseEntry() {
    }
    public UseCaseEntry(app.recording.UseCaseListener p0, app.recording.UseCaseConfig p1, app.recording.StreamSettings p2, java.util.List p3) {
    }
    public boolean attached;
    public Object active;
    public Object listener;
    public Object config;
}
