// Stand-in for media3 internals under an invented name; no app job runs them: plainest compiling form.
package upstream;

public class DataSourceInputStream extends java.io.InputStream {

    @Override
    public int read() {
        // Always end of stream here; Media3's reads from its data source.
        return -1;
    }
}
