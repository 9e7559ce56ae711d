// Stand-in for a Media3/ExoPlayer internal type under an invented name: plainest compiling form.
package app.playback;

public class MediaConstants {
    public static Object WIDEVINE_UUID;
    public static Object PLAYREADY_UUID;
    public static Object CLEARKEY_UUID;
}
