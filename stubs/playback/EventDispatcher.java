// Stand-in for a media3 player-internal value dispatcher: keeps the current value and posts updates on its handler.
package playback;

public final class EventDispatcher {
    public Object handlerHolder;
    public int pendingCount;
    public Object currentValue;

    public void post(Runnable task) {
        ((HandlerWrapper) this.handlerHolder).handler.post(task);
    }

    public void setValue(int value) {
        this.currentValue = value;
    }
}
