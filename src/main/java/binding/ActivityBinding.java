/*
 * An immutable, untyped pair of a screen and the handler that a click is passed to.
 */
package binding;

/**
 * A screen and the handler that a click hands it to (F_2 kind 12).
 */
public final class ActivityBinding {
    public final Object activity;
    public final Object handler;

    public ActivityBinding(Object activity, Object handler) {
        this.activity = activity;
        this.handler = handler;
    }
}
