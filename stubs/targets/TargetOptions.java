// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package targets;

import app.recording.ConfigOption;

public class TargetOptions {
    public static final ConfigOption TARGET_NAME = new ConfigOption("camerax.core.target.name", String.class, null);
}
