// Stand-in for a Media3/ExoPlayer internal type under an invented name: plainest compiling form.
package app.playback;

import android.util.SparseBooleanArray;

/** The events of one dispatch (ExoPlayer Player.Events / FlagSet). */
public class EventFlags {
    public final SparseBooleanArray flags = new SparseBooleanArray();

    public int flagAt(int index) {
        return flags.keyAt(index);
    }
}
