// Stand-in for media3's TTML DeleteTextSpan under an invented name: marks text to drop.
package subtitles;

public final class SubtitleSpan {
}
