// Stand-in for a Media3/ExoPlayer internal type under an invented name: plainest compiling form.
package app.playback;

public class MediaConstants {
    public Object WIDEVINE_UUID;
    public Object PLAYREADY_UUID;
    public Object CLEARKEY_UUID;
}
