// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package app.dual;

public class DualProcessorInput {
    public Object processor;
}
