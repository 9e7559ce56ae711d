// Stand-in for the Dropbox SDK internals under an invented name; no app job runs them: plainest compiling form.
package streams;

public class StreamUtil {
    public static int BUFFER_SIZE;
}
