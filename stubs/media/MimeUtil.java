// Stand-in for media3 internals under an invented name; no app job runs them: plainest compiling form.
package media;

public class MimeUtil {
    public static java.lang.String normalize(java.lang.String a0) {
        return null;
    }
}
