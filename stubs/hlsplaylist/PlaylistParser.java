// Stand-in for a media3 internal under an invented name (library code that no job runs): plainest compiling form.
package hlsplaylist;

import loader.ResponseParser;

public class PlaylistParser implements ResponseParser {
    public final MultivariantPlaylist multivariantPlaylist;
    public final MediaPlaylist previousPlaylist;

    public PlaylistParser(MultivariantPlaylist multivariantPlaylist, MediaPlaylist previousPlaylist) {
        this.multivariantPlaylist = multivariantPlaylist;
        this.previousPlaylist = previousPlaylist;
    }
}
