// Stand-in for a media3 internal event carrying one int value (background-state update).
package events;

public final class ValueEvent {
    public final int value;

    public ValueEvent(int value) {
        this.value = value;
    }
}
