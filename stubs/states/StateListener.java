// Stand-in for an AndroidX lifecycle observer (library internal): lifecycle events of its owner.
package states;

public interface StateListener {
    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onRelease();

    void onReset();
}
