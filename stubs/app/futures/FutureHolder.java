// Stand-in for a CameraX holder of a CallbackToFutureAdapter completer (library internal).
package app.futures;

import androidx.concurrent.futures.k_2;

public class FutureHolder {
    public k_2 completer;
}
