// Stand-in for a Media3 RTSP period task (library internal).
package rtsp;

public class PlayerTask implements Runnable {
    public final PlayerController player;
    public final int kind;

    public PlayerTask(PlayerController player, int kind) {
        this.player = player;
        this.kind = kind;
    }

    @Override
    public void run() {
        player.prepared = true;
    }
}
