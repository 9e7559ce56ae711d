// Stand-in for CameraX internals (not rebuilt; no job runs them): a config option matcher.
package app.camera;

public interface OptionMatcher {

    boolean onOptionMatched(app.recording.ConfigOption option);
}
