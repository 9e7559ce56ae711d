// Stand-in for a Media3/ExoPlayer internal type under an invented name: plainest compiling form.
package app.player;

public class PlayerImpl {
    public <R> R verifyThread() {
        return null;
    }
    public Object playbackInfo;
}
