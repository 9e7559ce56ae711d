/*
 * Carries the screen, camera and PTZ task counter that a preset call needs. All three are final
 * and set once in the constructor, and the class itself does no work.
 */
package app.camera3;

import app.camera2.Camera;
import app.ptz.TaskCounter;
import h.HostActivity;

/**
 * A PTZ preset call of a screen: the screen, the camera and its PTZ task counter.
 */
public class PresetTask {
    public final HostActivity activity;
    public final Camera camera;
    public final TaskCounter taskCounter;

    public PresetTask(HostActivity activity, Camera camera, TaskCounter taskCounter) {
        this.activity = activity;
        this.camera = camera;
        this.taskCounter = taskCounter;
    }
}
