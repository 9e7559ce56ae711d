/*
 * Holds the three references unchanged; all are typed Object, so whoever reads them casts them
 * back to activity, camera and counter.
 */
package androidx.appcompat.widget;

/**
 * A PTZ preset call of a screen: d the activity, f the camera, g its PTZ task counter.
 */
public final class O_2 {
    public final Object d;
    public final Object f;
    public final Object g;

    public O_2(Object activity, Object camera, Object taskCounter) {
        this.d = activity;
        this.f = camera;
        this.g = taskCounter;
    }
}
