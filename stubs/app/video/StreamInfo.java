// Stand-in for CameraX internals (not rebuilt; no job runs them): the stream info of a video capture.
package app.video;

import java.util.Collections;
import java.util.Set;

public class StreamInfo {
    public static final Set SPECIAL_IDS = Collections.singleton(-1);
    public int streamId;
}
