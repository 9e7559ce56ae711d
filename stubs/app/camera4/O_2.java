// Stand-in for media3 analytics / CameraX internals under an invented name; no app job runs them: plainest compiling form.
package app.camera4;

public class O_2 {
}
