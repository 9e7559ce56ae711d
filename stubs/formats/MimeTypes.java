// Stand-in for Media3's MimeTypes.normalizeMimeType (library, invented package).
package formats;

public final class MimeTypes {
    private MimeTypes() {
    }

    public static String normalize(String mimeType) {
        // Only this alias is mapped here, while media3 also lower-cases and maps audio/mp3 and
        // audio/x-wav.
        return mimeType == null ? null : "audio/x-flac".equals(mimeType) ? "audio/flac" : mimeType;
    }
}
