// Stand-in for Media3 DASH RangedUri (library internal).
package segments;

public class Chunk {
}
