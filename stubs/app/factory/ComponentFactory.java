// Stand-in for media3 ExoPlayer (a renderer host, not rebuilt): a factory of extractors: kind 4 reads an index file, kind 11 wraps another factory.
package app.factory;

public final class ComponentFactory {
    public final Object source;
    public final int kind;

    public ComponentFactory(Object source, int kind) {
        this.source = source;
        this.kind = kind;
    }
}
