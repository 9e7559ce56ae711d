// Stand-in for the Dropbox SDK and service (a HOST, not rebuilt): an upload in progress: finish() reads the service's answer, close() releases the connection.
package app.storage;

import app.errors.CloudException;

import discovery.PanTiltRange;

import java.io.IOException;

public class DropboxUploadResult {
    public final PanTiltRange request;

    public DropboxUploadResult(PanTiltRange request) {
        this.request = request;
    }

    public void finish() throws IOException {
        int status = request.finish().statusCode;
        if (status != 200) {
            throw new CloudException("upload failed: HTTP " + status);
        }
    }

    public void close() {
        request.closeOutput();
    }
}
