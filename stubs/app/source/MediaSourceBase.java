// Stand-in for media3 ExoPlayer (a renderer host, not rebuilt): a media source: the item it plays and its event listeners.
package app.source;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import app.media.MediaEntry;

public class MediaSourceBase {
    public final MediaEntry entry;
    public final List<Object> listeners = new ArrayList<>();

    public MediaSourceBase(MediaEntry entry) {
        this.entry = entry;
    }

    public void addEventListener(Handler handler, Object listener) {
        listeners.add(listener);
    }
}
