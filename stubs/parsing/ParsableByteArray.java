// Stand-in for a Media3/ExoPlayer internal type under an invented name: plainest compiling form.
package parsing;

public class ParsableByteArray {
}
