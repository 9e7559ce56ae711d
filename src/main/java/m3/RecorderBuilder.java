/*
 * Holds encoder settings in public mutable fields on one eagerly created, process-wide instance;
 * nothing here sets or checks them, so until a caller assigns them they read as null or zero.
 */
package m3;

import f3.ErrorListener;
import h1.FrameAnalyzer;
import n3.AudioConfig;
import t3.VideoConfig;

/**
 * The one encoder setup of the phone camera: formats, audio source (0 none, 5 camcorder mic),
 * the frame analyzer and where encoder errors go.
 */
public final class RecorderBuilder {
    private static final RecorderBuilder INSTANCE = new RecorderBuilder();

    public ErrorListener errorListener;
    public FrameAnalyzer frameAnalyzer;
    public int audioSource;
    public AudioConfig audioConfig;
    public VideoConfig videoConfig;

    public static RecorderBuilder getInstance() {
        return INSTANCE;
    }
}
