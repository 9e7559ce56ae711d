// Stand-in for CameraX internals (not rebuilt; no job runs them): a holder of one object.
package app.recording;

public final class ObjectHolder {
    public final Object value;

    public ObjectHolder(Object value) {
        this.value = value;
    }
}
