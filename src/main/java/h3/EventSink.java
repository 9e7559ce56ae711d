package h3;

/**
 * The phone camera's event output (kept by the screen, not started there).
 */
public final class EventSink {
}
