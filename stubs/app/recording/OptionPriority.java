// Stand-in for CameraX internals (not rebuilt; no job runs them): an option's priority.
package app.recording;

public class OptionPriority extends CameraDeviceWrapper {
}
