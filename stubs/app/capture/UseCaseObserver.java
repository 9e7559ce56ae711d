// Stand-in for CameraX internals (not rebuilt; no job runs them): a use case state observer.
package app.capture;

public interface UseCaseObserver {

    void onStateChanged(Object useCase);
}
