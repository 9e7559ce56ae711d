// Stand-in for media3 ExoPlayer (a renderer host, not rebuilt): takes the source's URL, the surface and the commands and reports its state; it decodes nothing.
package app.engine;

import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceView;

import androidx.media3.exoplayer.rtsp.RtspMediaSource$Factory;

import java.util.ArrayList;
import java.util.List;

import app.media.VideoFormat;
import app.source.MediaSourceBase;
import app.tracks.TrackParams;
import app.tracks.TrackPicker;

public class StreamEngine {
    public static final long TIME_UNSET = -9223372036854775807L;

    /** The player's state: 1 idle, 2 buffering, 3 ready, 4 ended. */
    public static final class PlaybackInfo {
        public int state = 1;
        public boolean playWhenReady;
        public int suppressionReason;
        public long position;
    }

    public final PlayerSetup setup;
    public final Object trackSelector;
    public final Object loadControl;
    public final PlaybackInfo playbackInfo = new PlaybackInfo();
    public final List<Object> listeners = new ArrayList<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public VideoFormat videoFormat;
    public MediaSourceBase source;
    public SurfaceView surfaceView;
    public Surface surface;
    public float speed = 1f;
    public long duration = TIME_UNSET;
    public long resumedAt;
    public boolean released;

    public StreamEngine(PlayerSetup setup) {
        this.setup = setup;
        this.trackSelector = setup.trackSelectorSupplier != null ? setup.trackSelectorSupplier.get() : new TrackPicker(setup.context);
        this.loadControl = setup.loadControlSupplier != null ? setup.loadControlSupplier.get() : null;
    }

    /** Throws once the player is released. */
    public void verifyThread() {
        if (released) {
            throw new IllegalStateException("Player is released");
        }
    }

    public long getPosition() {
        long position = playbackInfo.position;
        if (playbackInfo.state == 3 && playbackInfo.playWhenReady) {
            // Position advances on the wall clock, times the speed, from resumedAt, whereas
            // ExoPlayer advances it only as media is actually rendered.
            position += (long) ((System.currentTimeMillis() - resumedAt) * speed);
        }
        return position;
    }

    public long getDuration() {
        return duration;
    }

    public int getItemIndex() {
        return 0;
    }

    /**
     * The index is ignored and not bounds-checked, whereas ExoPlayer seeks to that media item and
     * rejects an index outside the timeline.
     */
    public void seekTo(int index, long position) {
        playbackInfo.position = position == TIME_UNSET ? 0 : position;
        resumedAt = System.currentTimeMillis();
    }

    public void setPlayWhenReady(int reason, boolean playWhenReady) {
        playbackInfo.position = getPosition();
        resumedAt = System.currentTimeMillis();
        playbackInfo.playWhenReady = playWhenReady;
    }

    public void setSpeed(float speed) {
        playbackInfo.position = getPosition();
        resumedAt = System.currentTimeMillis();
        this.speed = speed;
    }

    public void setTrackParams(TrackParams params) {
        ((TrackPicker) trackSelector).setParams(params);
    }

    public void setSurfaceView(SurfaceView view) {
        surfaceView = view;
        surface = view != null ? view.getHolder().getSurface() : null;
    }

    public void setSource(MediaSourceBase source) {
        stopReceiving();
        this.source = source;
    }

    /** The URI of the current source, or null. */
    public Uri getUri() {
        return source != null ? source.entry.getUri() : null;
    }

    /**
     * Buffers, then reports ready. A local file's duration is read from the file. An RTSP
     * source with a recorder sink gets its H.264 recorder and receives the stream for it.
     */
    public void prepare() {
        verifyThread();
        final MediaSourceBase prepared = source;
        setState(2);
        Uri uri = getUri();
        if (uri == null) {
            fail(new IllegalStateException("No source"));
            return;
        }
        if (uri.getPath() != null && (uri.getScheme() == null || "file".equals(uri.getScheme()))) {
            duration = readDuration(uri.getPath());
        }
        if (prepared instanceof RtspMediaSource$Factory.Source && ((RtspMediaSource$Factory.Source) prepared).factory.e != null) {
            ((RtspMediaSource$Factory.Source) prepared).receive(((RtspMediaSource$Factory.Source) prepared).factory.e.createRecorder("video/avc"));
        }
        // Ready is reported on a later main-loop turn without loading or decoding any media, which
        // ExoPlayer does before it leaves buffering.
        handler.post(() -> {
            if (!released && source == prepared) {
                resumedAt = System.currentTimeMillis();
                setState(3);
            }
        });
    }

    public void stopWithError(Exception error) {
        playbackInfo.position = getPosition();
        setState(1);
        if (error != null) {
            fail(error);
        }
    }

    public void release() {
        stopReceiving();
        released = true;
        listeners.clear();
        handler.removeCallbacksAndMessages(null);
        surface = null;
        surfaceView = null;
    }

    // An RTSP source stops receiving.
    public void stopReceiving() {
        if (source instanceof RtspMediaSource$Factory.Source) {
            ((RtspMediaSource$Factory.Source) source).stop();
        }
    }

    public void detachSurfaceCallbacks() {
        surfaceView = null;
    }

    public void setOutput(Surface surface) {
        this.surface = surface;
    }

    public void notifySurfaceSize(int width, int height) {
        if (width == 0 && height == 0) {
            surface = null;
        }
    }

    public void setState(int state) {
        if (playbackInfo.state == state) {
            return;
        }
        playbackInfo.state = state;
        for (Object listener : new ArrayList<>(listeners)) {
            ((StateListener) listener).onPlaybackStateChanged(state);
        }
    }

    public void fail(Exception error) {
        for (Object listener : new ArrayList<>(listeners)) {
            ((StateListener) listener).onPlayerError(error);
        }
    }

    public static long readDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value != null ? Long.parseLong(value) : TIME_UNSET;
        } catch (RuntimeException e) {
            return TIME_UNSET;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
