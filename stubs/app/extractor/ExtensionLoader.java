// Stand-in for a Media3/ExoPlayer internal type under an invented name: plainest compiling form.
package app.extractor;

public class ExtensionLoader {
    /** The extension's constructor; ClassNotFoundException when the extension is not on the class path. */
    public java.lang.reflect.Constructor getConstructor() throws ClassNotFoundException {
        throw new ClassNotFoundException("extension not bundled");
    }
}
