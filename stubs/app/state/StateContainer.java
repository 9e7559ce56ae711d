// Stand-in for CameraX internals (not rebuilt; no job runs them): a state holder.
package app.state;

public final class StateContainer {
    public Object state;
}
