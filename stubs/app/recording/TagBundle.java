// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package app.recording;

public class TagBundle {
    public final java.util.HashMap tags = new java.util.HashMap();
}
