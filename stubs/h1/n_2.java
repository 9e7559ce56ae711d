// Stand-in for media3 audio internals under an invented name; no app job runs them: plainest compiling form.
package h1;

public class n_2 {
}
