// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package app.recording;

public class SessionConfigBuilder {
    public Object captureBuilder;
    public Object errorListener;
    public <R> R build() {
        return null;
    }
}
