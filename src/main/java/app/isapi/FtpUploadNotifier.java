/*
 * Hooks the end of each FTP upload: it joins the session's working directory with the upload
 * argument into one path and passes that path, with the client's IP address, to
 * DiagnosticsLog.recoverSnapshotFile. It then returns the default ftplet result.
 */
package app.isapi;

import java.io.IOException;

import org.apache.ftpserver.ftplet.DefaultFtplet;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.ftplet.FtpRequest;
import org.apache.ftpserver.ftplet.FtpSession;
import org.apache.ftpserver.ftplet.FtpletResult;

import discovery.ErrorLogger;
import app.motion.diff.DiagnosticsLog;

/**
 * Reports every finished FTP upload to {@link DiagnosticsLog} with the client host and the uploaded path.
 */
public final class FtpUploadNotifier extends DefaultFtplet {

    public final DiagnosticsLog callback;

    public FtpUploadNotifier(DiagnosticsLog callback) {
        this.callback = callback;
    }

    @Override
    public FtpletResult onUploadEnd(FtpSession session, FtpRequest request) throws FtpException, IOException {
        try {
            String wd = session.getFileSystemView().getWorkingDirectory().getAbsolutePath();
            // A slash is added except for an empty or root directory, so "/cam" with "a.jpg" gives
            // "/cam/a.jpg" and "/" gives "/a.jpg".
            if (!wd.isEmpty() && !"/".equals(wd)) wd = wd + "/";
            callback.recoverSnapshotFile(session.getClientAddress().getAddress().getHostAddress(), wd + request.getArgument());
        } catch (Exception e) {
            // A failure while reporting is dropped, so the upload still ends with the default
            // result below.
            synchronized (ErrorLogger.class) {}
        }
        return super.onUploadEnd(session, request);
    }
}
