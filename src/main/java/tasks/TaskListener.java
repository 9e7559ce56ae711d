/*
 * Has one method, so a lambda can receive the preset name.
 */
package tasks;

/**
 * Reply of an ONVIF SetPreset call: the name of the stored preset.
 */
public interface TaskListener {
    void setPresetName(String name);
}
