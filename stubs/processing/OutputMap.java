// Stand-in for CameraX internals under an invented name; no app job runs them: plainest compiling form.
package processing;

public class OutputMap extends java.util.HashMap {
}
