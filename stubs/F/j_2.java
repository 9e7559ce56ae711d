// Stand-in for CameraX internals under an invented name; no app job runs them: plainest compiling form.
package F;

public class j_2 {
}
