// Stand-in for CameraX internals (not rebuilt; no job runs them): a config's options.
package app.recording;

public class ConfigBundle extends ConfigOptions {
}
