// Stand-in for Media3's ExtractorOutput (library, invented names): track, seekMap and endTracks.
package media.extractor;

public interface ExtractorOutput {
    TrackOutput createSession(int id, int type);

    void onMessage(SeekMap seekMap);

    void onPause();
}
