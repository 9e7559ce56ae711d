// Stand-in for androidx.core internals under an invented name; no app job runs them: plainest compiling form.
package util;

public class RectPair {
}
