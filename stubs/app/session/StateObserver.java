// Stand-in for CameraX's camera state observer (library internal).
package app.session;

public class StateObserver {
    public void onError() {
    }
}
