// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package app.capture;

public class ProcessingConfig {
    public app.handlers.ResultHandler handler;
    public Object target;
}
