package app.recording;

import events.ValueEvent;
import playback.EventDispatcher;

/**
 * R8-merged runnable: kind picks what target and payload are.
 * 17: a media3 background-state update (target EventDispatcher, payload ValueEvent) that stores
 * the value on the dispatcher's thread.
 */
public final class RunnableTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public RunnableTask(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 17: {
                EventDispatcher dispatcher = (EventDispatcher) this.target;
                dispatcher.pendingCount--;
                dispatcher.setValue(((ValueEvent) this.payload).value);
                return;
            }
            default:
                return;
        }
    }
}
