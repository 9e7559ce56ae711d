// Stand-in for media3 ExoPlayer (a renderer host, not rebuilt): the RTSP media source factory: timeout (a), TCP (c), debug (d), recorder sink (e), clock range (f).
package androidx.media3.exoplayer.rtsp;

import app.media.MediaEntry;
import app.motion.diff.DiagnosticsLog;
import app.source.MediaSourceBase;

public final class RtspMediaSource$Factory {
    public long a = 8000;
    public boolean c;
    public boolean d;
    public DiagnosticsLog e;
    public String f;

    public MediaSourceBase c(MediaEntry entry) {
        return new Source(entry, this);
    }

    /** An RTSP source, with the factory's settings. */
    public static final class Source extends MediaSourceBase {
        public final RtspMediaSource$Factory factory;

        public Source(MediaEntry entry, RtspMediaSource$Factory factory) {
            super(entry);
            this.factory = factory;
        }
    }
}
