// Stand-in for CameraX Camera2CameraImpl.StateCallback.ScheduledReopen (library internal).
package app.scheduling;

public class ScheduledReopen {
    public boolean cancelled;
    public Object callback;
}
