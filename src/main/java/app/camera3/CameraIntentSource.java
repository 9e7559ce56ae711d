/*
 * Lets a TV list card build the Intent that opens its screen.
 */
package app.camera3;

import android.content.Intent;

/**
 * A card of the TV camera list that opens its own screen.
 */
public interface CameraIntentSource {
    Intent createIntent();
}
