// Stand-in for CameraX internals (not rebuilt; no job runs them): a video capture use case.
package app.video;

import java.util.HashSet;
import java.util.List;

import app.recording.SessionConfigBuilder;
import app.recording.StreamSpec;

public class VideoRecorderCase {
    public int state;
    public StreamInfo streamInfo;
    public StreamSpec streamSpec;
    public SessionConfigBuilder sessionBuilder;
    public final HashSet stateObservers = new HashSet();
    public List sessionConfigs;

    public void resetPipeline(SessionConfigBuilder builder, StreamInfo info, StreamSpec spec) {
        this.streamInfo = info;
        this.streamSpec = spec;
    }

    public void updateSessionConfigs(List configs) {
        this.sessionConfigs = configs;
    }
}
