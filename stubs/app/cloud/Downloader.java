// Stand-in for the Dropbox SDK and service (a HOST, not rebuilt): a finished download: the file's bytes.
package app.cloud;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class Downloader {
    public final byte[] data;

    public Downloader(byte[] data) {
        this.data = data;
    }

    /**
     * Each call gives a fresh stream from the start, unlike the SDK's single response stream.
     */
    public InputStream getInputStream() {
        return new ByteArrayInputStream(data);
    }
}
