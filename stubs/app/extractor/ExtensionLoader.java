// Stand-in for a Media3/ExoPlayer internal type under an invented name: plainest compiling form.
package app.extractor;

public class ExtensionLoader {
    public <R> R getConstructor() {
        return null;
    }
}
