// Stand-in for CameraX internals under an invented name; no app job runs them: plainest compiling form.
package app.isapi;

public class CharacteristicsTask {
    public CharacteristicsTask(compat.CameraCharacteristicsHolder a0, int a1) {
    }
}
