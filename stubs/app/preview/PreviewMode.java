// Stand-in for CameraX internals (not rebuilt; no job runs them): the preview mode.
package app.preview;

public class PreviewMode {
}
