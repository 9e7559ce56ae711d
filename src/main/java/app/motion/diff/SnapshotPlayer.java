package app.motion.diff;

/**
 * The AI module's snapshot player; the app only holds it.
 */
public interface SnapshotPlayer {
}
