// Stand-in for a library-internal change notifier (library not identifiable): tells its listener.
package app.media;

public class StreamController {
    public Listener listener;

    public interface Listener {
        void onChanged();
    }
}
