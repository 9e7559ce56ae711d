// Stand-in for Media3's DashMediaSource (library internal, invented name): the state its manifest callbacks use.
package dash;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import loader.ParsingLoad;

import manifest.Manifest;
import manifest.TimingElement;

public class ManifestSource {
    public final EventDispatcher eventDispatcher = new EventDispatcher();
    public final ErrorPolicy errorPolicy = new ErrorPolicy();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Object uriLock = new Object();
    public Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
        }
    };
    public Manifest manifest;
    public Uri manifestUri;
    public java.io.IOException fatalError;
    public long expiredPublishTimeUs = -9223372036854775807L;
    public long clockOffsetMs = -9223372036854775807L;
    public int staleReloadAttempts;
    public boolean loadPending;
    public long loadStartMs;
    public long loadEndMs;
    public int firstPeriodId;

    public void handleLoadCanceled(ParsingLoad load, long loadDurationMs) {
    }

    /**
     * Does nothing in this stub, whereas DashMediaSource rebuilds its timeline here and, when
     * asked, schedules the next manifest refresh.
     */
    public void processManifest(boolean scheduleRefresh) {
    }

    public void onTimingError(Exception error) {
    }

    public void loadHttpTiming(TimingElement timing, Object parser) {
    }

    public void loadNtpTiming() {
    }

    /** Stand-in for Media3's MediaSourceEventListener.EventDispatcher. */
    public static class EventDispatcher {
        public void loadStarted(Object loadInfo, int dataType, int trackType, Object format, int selectionReason, Object data, long startTimeUs, long endTimeUs, int retryCount) {
        }

        public void loadError(Object loadInfo, int dataType, java.io.IOException error, boolean wasCanceled) {
        }

        public void loadCompleted(Object loadInfo, int dataType, int trackType, Object format, int selectionReason, Object data, long startTimeUs, long endTimeUs) {
        }
    }

    /** Stand-in for Media3's LoadErrorHandlingPolicy. */
    public static class ErrorPolicy {
        /**
         * A fixed 3 for every data type, while media3's default policy returns 6 for progressive
         * live media.
         */
        public int getMinRetryCount(int dataType) {
            return 3;
        }
    }
}
