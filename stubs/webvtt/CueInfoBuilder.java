// Stand-in for Media3's WebvttCueInfo.Builder (library internal, invented name).
package webvtt;

import cues.CueBuilder;

public class CueInfoBuilder {
    public CharSequence text;

    public CueBuilder toCueBuilder() {
        CueBuilder builder = new CueBuilder();
        builder.text = text;
        return builder;
    }
}
