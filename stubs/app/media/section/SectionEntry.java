// Stand-in for media3 MPEG-TS extractor internals (not rebuilt; no job reads TS here): a DVB subtitle entry.
package app.media.section;

public final class SectionEntry {
    public final String language;
    public final byte[] initializationData;

    public SectionEntry(String language, byte[] initializationData) {
        this.language = language;
        this.initializationData = initializationData;
    }
}
