// Stand-in for the embedded HTTP server base (NanoHTTPD) on java.net sockets; also the QR code helper, on zxing.
package app.camera.assist;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import httpd.HttpRequest;
import httpd.HttpResponse;
import httpd.HttpResponses;
import httpd.HttpStatus;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;

public abstract class AbstractWebServer {
    public final int port;
    private ServerSocket serverSocket;

    public AbstractWebServer(int port) {
        this.port = port;
    }

    /** Answers one request. */
    public abstract HttpResponse serve(HttpRequest request);

    /** Binds the port and accepts connections on a daemon thread; each request runs on its own thread. */
    public synchronized void start() throws IOException {
        if (serverSocket != null && !serverSocket.isClosed()) {
            return;
        }
        final ServerSocket socket = new ServerSocket();
        socket.setReuseAddress(true);
        socket.bind(new java.net.InetSocketAddress(port));
        serverSocket = socket;
        Thread acceptor = new Thread(() -> {
            while (!socket.isClosed()) {
                try {
                    final Socket client = socket.accept();
                    Thread worker = new Thread(() -> handle(client));
                    worker.setDaemon(true);
                    worker.start();
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        }, "web-server-" + port);
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public synchronized void stop() {
        try {
            if (serverSocket != null) {
                serverSocket.close();
            }
        } catch (IOException ignored) {
        }
        serverSocket = null;
    }

    public synchronized boolean isAlive() {
        return serverSocket != null && !serverSocket.isClosed();
    }

    private void handle(Socket client) {
        // Only one request is answered on each connection, which is then closed; NanoHTTPD keeps a
        // connection open for more requests when the client asks for keep-alive.
        try (Socket s = client) {
            s.setSoTimeout(30000);
            OutputStream out = s.getOutputStream();
            HttpResponse response;
            try {
                response = serve(new HttpRequest(new BufferedInputStream(s.getInputStream())));
            } catch (IOException e) {
                return;
            } catch (RuntimeException e) {
                response = null;
            }
            if (response == null) {
                response = HttpResponses.of("<html><body>Internal error</body></html>");
                response = new HttpResponse(HttpStatus.INTERNAL_ERROR, response.mimeType, response.data, response.length);
            }
            response.send(out);
        } catch (IOException ignored) {
        }
    }

    /** A black-on-white QR code of the text. */
    public static Bitmap createQrCode(int width, int height, String text) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (Exception e) {
            return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
    }
}
