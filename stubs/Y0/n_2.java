// Stand-in for media3 internals under an invented name; no app job runs them: plainest compiling form.
package Y0;

public class n_2 {
}
