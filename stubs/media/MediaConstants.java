// Stand-in for media3 internals under an invented name; no app job runs them: plainest compiling form.
package media;

public class MediaConstants {
    public static Object CLEARKEY_UUID;
    public static java.util.UUID PLAYREADY_UUID;
}
