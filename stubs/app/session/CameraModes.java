// Stand-in for CameraX Camera2CameraImpl.InternalState helpers (library internal): state names and indices.
package app.session;

public final class CameraModes {
    private CameraModes() {
    }

    public static String stateName(int state) {
        return "STATE_" + state;
    }

    public static int stateIndex(int state) {
        return state;
    }
}
