// Stand-in for a library callback of one int value (a CallbackRunnable kind).
package recording;

public interface IntCallback {
    void onValue(int value);
}
