package f3;

/**
 * The phone camera's frame processing stage (kept by the screen, not started there).
 */
public final class FrameProcessor {
}
