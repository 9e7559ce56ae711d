// Stand-in for CameraX internals under an invented name; no app job runs them: plainest compiling form.
package support;

public class Tasks {
    public static Object execute(app.isapi.CharacteristicsTask a0) {
        return null;
    }
}
