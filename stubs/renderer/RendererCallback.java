// Stand-in for a media3 player-internal callback that reaches the player's event dispatcher.
package renderer;

public final class RendererCallback {
    public Owner owner;

    public static final class Owner {
        public Player player;
    }

    public static final class Player {
        public playback.EventDispatcher eventDispatcher;
    }
}
