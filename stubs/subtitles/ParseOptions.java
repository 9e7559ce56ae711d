// Stand-in for Media3's SubtitleParser.OutputOptions (library internal, invented name): plainest compiling form.
package subtitles;

public class ParseOptions {
}
