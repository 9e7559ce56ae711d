// Stand-in for CameraX's EncoderProfilesProxy (library internal, invented name): durations, format and profiles.
package app.recording;

import java.util.ArrayList;
import java.util.List;

public class EncoderProfiles extends recording.ProfileGroup {
    public int duration;
    public int fileFormat;
    public List audioProfiles = new ArrayList();
    public List videoProfiles = new ArrayList();

    public int getDuration() {
        return duration;
    }

    public int getFileFormat() {
        return fileFormat;
    }

    public int getDefaultDuration() {
        return duration;
    }

    public int getRecommendedFileFormat() {
        return fileFormat;
    }

    public List getAudioProfiles() {
        return audioProfiles;
    }

    public List getVideoProfiles() {
        return videoProfiles;
    }

    @Override
    public List videoProfiles() {
        return videoProfiles;
    }
}
