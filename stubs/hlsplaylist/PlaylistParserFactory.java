// Stand-in for a media3 internal under an invented name (library code that no job runs): plainest compiling form.
package hlsplaylist;

import loader.ResponseParser;

public interface PlaylistParserFactory {
    ResponseParser build();

    ResponseParser createRequest(MultivariantPlaylist multivariantPlaylist, MediaPlaylist previousPlaylist);
}
