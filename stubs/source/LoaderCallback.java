// Stand-in for a Media3 playlist tracker listener (library internal): the playlist changed.
package source;

public interface LoaderCallback {
    void onPlaylistChanged(Playlist playlist);
}
