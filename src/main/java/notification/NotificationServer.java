/*
 * Runs a blocking accept loop on its own thread and serves one connection at a time. For each one
 * it reads headers and body, replies 200 OK, hands the sender's IP and body text to the handler,
 * then closes the socket. start() opens the port and must come first; stop() closes the server
 * socket, which makes the pending accept throw and ends the loop.
 */
package notification;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import core.CameraController;
import discovery.ErrorLogger;

/**
 * The HTTP listener for camera event pushes (ONVIF notifications and HTTP alarms). Each request's
 * sender address and body go to the request handler; the camera gets 200 OK.
 */
public final class NotificationServer implements Runnable {
    public final int port;
    public CameraController requestHandler;
    public ServerSocket serverSocket;
    public Thread serverThread;

    public NotificationServer(int port) {
        this.port = port;
    }

    public void start() throws IOException {
        serverSocket = new ServerSocket(port);
        serverThread = new Thread(this, "notification-server");
        serverThread.start();
    }

    public void stop() throws IOException {
        if (serverSocket != null) {
            serverSocket.close();
        }
        if (serverThread != null) {
            serverThread.interrupt();
        }
    }

    @Override
    public void run() {
        // The loop ends once stop() closes the socket; a failed request only moves on to the next
        // accept.
        while (serverSocket != null && !serverSocket.isClosed()) {
            try (Socket socket = serverSocket.accept()) {
                String body = readBody(new BufferedInputStream(socket.getInputStream()));
                OutputStream out = socket.getOutputStream();
                // The reply goes out before the handler runs, so a slow or throwing handler never
                // delays the camera's acknowledgement.
                out.write("HTTP/1.1 200 OK\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                out.flush();
                if (requestHandler != null) {
                    requestHandler.handleMotionEvent(socket.getInetAddress().getHostAddress(), body);
                }
            } catch (Exception e) {
                // After stop() the accept is expected to fail, so those errors are not logged.
                if (serverSocket != null && !serverSocket.isClosed()) {
                    ErrorLogger.getInstance().logThrowable("notserv req", e, false);
                }
            }
        }
    }

    // Reads the header lines, then Content-Length bytes of body.
    private static String readBody(InputStream in) throws IOException {
        // With no Content-Length header the body is empty; a non-numeric value throws
        // NumberFormatException, which run catches and logs.
        int length = 0;
        String line;
        while ((line = readLine(in)) != null && !line.isEmpty()) {
            String lower = line.toLowerCase(Locale.ROOT);
            if (lower.startsWith("content-length:")) {
                // 15 is the length of the prefix content-length:, matched case-insensitively; a
                // later duplicate header overwrites an earlier one.
                length = Integer.parseInt(line.substring(15).trim());
            }
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (length > 0) {
            // Reads at most the bytes still owed, up to 4096 at a time; for example a length of
            // 5000 takes 4096 and then 904.
            int n = in.read(buf, 0, Math.min(buf.length, length));
            // If the sender closes early, the partial body read so far is returned.
            if (n < 0) {
                break;
            }
            body.write(buf, 0, n);
            length -= n;
        }
        return body.toString("UTF-8");
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        int c;
        // Lines end at LF and CR bytes are dropped anywhere; each byte becomes one char, so header
        // text is read as Latin-1.
        while ((c = in.read()) >= 0 && c != '\n') {
            if (c != '\r') {
                sb.append((char) c);
            }
        }
        // null only at end of stream with nothing read; an empty string is the blank line that
        // ends the headers.
        return c < 0 && sb.length() == 0 ? null : sb.toString();
    }
}
