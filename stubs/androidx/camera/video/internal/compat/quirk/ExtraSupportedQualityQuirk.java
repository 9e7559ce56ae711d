// Stand-in for a CameraX internal under an invented name (library code that no job runs): plainest compiling form.
package androidx.camera.video.internal.compat.quirk;

public class ExtraSupportedQualityQuirk {
}
