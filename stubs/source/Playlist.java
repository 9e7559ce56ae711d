// Stand-in for a Media3 media playlist (library internal).
package source;

public class Playlist {
}
