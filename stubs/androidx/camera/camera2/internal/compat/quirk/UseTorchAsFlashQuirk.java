// Stand-in for CameraX internals under an invented name; no app job runs them: plainest compiling form.
package androidx.camera.camera2.internal.compat.quirk;

public class UseTorchAsFlashQuirk {
}
