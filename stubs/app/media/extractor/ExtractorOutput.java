// Stand-in for media3 MPEG-TS extractor internals (not rebuilt; no job reads TS here): the output of an extractor.
package app.media.extractor;

public interface ExtractorOutput {

    void endOfStream();
}
