package discovery;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A camera on 127.0.0.1 for tests: SOAP replies chosen by the first listed operation that the body
 * names (given in turn, the last one repeating; a SOAP Fault with HTTP 400), other replies by path.
 */
public final class FakeCamera {
    /**
     * Started in the constructor, so the camera answers as soon as it is built.
     */
    public final HttpServer server;
    /**
     * Operation name to queued reply bodies. The insertion order decides which operation wins when
     * a body names several.
     */
    public final Map<String, java.util.LinkedList<String>> soap = new LinkedHashMap<>();
    /**
     * Raw reply bytes by URI path, sent without a SOAP envelope.
     */
    public final Map<String, byte[]> paths = new LinkedHashMap<>();
    /**
     * One entry per request: method, target and body.
     */
    public final List<String> requests = new ArrayList<>();

    /**
     * Port 0 lets the system pick a free port, which port() reads back.
     */
    public FakeCamera(int port) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Reads until read returns -1 or 0, so the whole body is in hand before matching.
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            String text = body.toString("UTF-8");
            String target = exchange.getRequestURI().toString();
            byte[] reply = null;
            // Inside the lambda, this is the FakeCamera, so this block shares the lock with the
            // synchronized on() and requests().
            synchronized (this) {
                requests.add(exchange.getRequestMethod() + " " + target + " " + text);
                for (Map.Entry<String, java.util.LinkedList<String>> op : soap.entrySet()) {
                    // The operation must follow "<" or ":", so both unprefixed and
                    // namespace-prefixed elements match.
                    if (text.contains("<" + op.getKey()) || text.contains(":" + op.getKey())) {
                        java.util.LinkedList<String> replies = op.getValue();
                        // Earlier replies are consumed and the last one stays. With on("X", "a",
                        // "b"), the first X request gets a and every later one gets b.
                        reply = envelope(replies.size() > 1 ? replies.poll() : replies.peek()).getBytes(StandardCharsets.UTF_8);
                        break;
                    }
                }
                if (reply == null) {
                    // The path excludes the query string, so /snap.jpg?x=1 still finds /snap.jpg.
                    reply = paths.get(exchange.getRequestURI().getPath());
                }
            }
            // No reply gives 404, a reply containing ":Fault>" gives 400, and any other reply
            // gives 200.
            int status = reply == null ? 404 : new String(reply, StandardCharsets.UTF_8).contains(":Fault>") ? 400 : 200;
            // A length of -1 tells HttpServer there is no response body.
            exchange.sendResponseHeaders(status, reply == null ? -1 : reply.length);
            if (reply != null) {
                exchange.getResponseBody().write(reply);
            }
            exchange.close();
        });
        server.start();
    }

    /**
     * Replaces the replies for an operation. On an existing key, LinkedHashMap keeps the key's
     * original position in the matching order.
     */
    public synchronized void on(String operation, String... replies) {
        soap.put(operation, new java.util.LinkedList<>(java.util.Arrays.asList(replies)));
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /**
     * Returns a copy, so callers can read it while the handler keeps appending.
     */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    /**
     * Declares only the s and tt prefixes, so replies that use other prefixes must declare them
     * themselves.
     */
    public static String envelope(String body) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><s:Envelope xmlns:s=\"http://www.w3.org/2003/05/soap-envelope\""
                + " xmlns:tt=\"http://www.onvif.org/ver10/schema\"><s:Body>" + body + "</s:Body></s:Envelope>";
    }

    public void stop() {
        server.stop(0);
    }
}
