/*
 * Stopped player state: it does nothing on entry.
 */
package app.player;

/**
 * The stopped player: no event leaves it; only playStream starts again.
 */
public final class IdleState extends PlayerState {

    @Override
    public void enter() {
        // stopping is done by stopPlayer, which sets this state directly
    }

    @Override
    public PlayerState next(int event) {
        // Every event leaves the player in this state.
        return this;
    }
}
