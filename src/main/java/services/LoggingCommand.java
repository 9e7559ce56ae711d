/*
 * Wraps another FTP command. execute writes the command's name and the request argument to the
 * info log, then runs the wrapped command with the same session, context and request.
 */
package services;

import discovery.ErrorLogger;

import org.apache.ftpserver.command.Command;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.ftplet.FtpRequest;
import org.apache.ftpserver.impl.FtpIoSession;
import org.apache.ftpserver.impl.FtpServerContext;

import java.io.IOException;

/** An FTP command of the camera upload server that is noted in the diagnostics log as it runs. */
public class LoggingCommand implements Command {
    public final Object owner;
    public final Command command;
    public final String name;

    public LoggingCommand(Object owner, Command command, String name) {
        this.owner = owner;
        this.command = command;
        this.name = name;
    }

    @Override
    public void execute(FtpIoSession session, FtpServerContext context, FtpRequest request) throws IOException, FtpException {
        ErrorLogger.getInstance().logInfo("ftp " + name + " " + request.getArgument());
        // Logging happens first, so the attempt is recorded even when the wrapped command throws.
        // Its IOException or FtpException passes on to the caller unchanged.
        command.execute(session, context, request);
    }
}
