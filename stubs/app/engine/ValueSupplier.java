// Stand-in for media3 ExoPlayer (a renderer host, not rebuilt): a supplier of a fixed value.
package app.engine;

public final class ValueSupplier {
    public final Object value;
    public final int kind;

    public ValueSupplier(Object value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    public Object get() {
        return value;
    }
}
