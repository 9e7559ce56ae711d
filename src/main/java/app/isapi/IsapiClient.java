package app.isapi;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Xml;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import auth.BasicAuth;
import bodies.RequestBodies;
import app.camera2.Camera;
import camera.Recording;
import camera.TimeUtils;
import discovery.ChannelUtils;
import discovery.ErrorLogger;
import discovery.RequestInterceptor;
import credentials.BasicCredentials;
import app.motion.diff.DiagnosticsLog;
import http.HttpResult;
import interceptors.AuthInterceptor;
import mediatype.MediaTypeParser;
import q4.x;
import app.onvif.BrandCatalog;

public final class IsapiClient implements RecordingApi {

    /**
     * Content type of the search body posted by searchRecordings.
     */
    public static final q4.r_2 XML_MEDIA_TYPE = MediaTypeParser.parse("application/xml");
    
    /**
     * Created lazily on the first search or download and reused while the credentials stay the
     * same; close() shuts it down and clears it.
     */
    public q4.t_2 client;
    /**
     * The credentials the current client was built with. httpClient compares the next caller's
     * credentials with these pair.
     */
    private String clientUser;
    private String clientPass;
    /**
     * Created on first use by getDateFormat and reused for every later format call.
     */
    public SimpleDateFormat isoDateFormat;

    public IsapiClient() {}

    /**
     * Reports either the parsed list or one error string to task. Any exception becomes its
     * message, or its toString() when the message is null.
     */
    @Override
    public void searchRecordings(Context context, Camera camera, Date start, Date end, QueuedTask task) {
        try {
            String camHost = camera.getHost();
            int ch = ChannelUtils.getChannel(camera);

            String xmlBody = buildSearchXml(ch, start, end);
            HttpResult body = RequestBodies.create(xmlBody, XML_MEDIA_TYPE);

            String user = camera.user;
            String pass = camera.password;

            BrandCatalog builder = new BrandCatalog(8);
            builder.url("http://" + camHost + "/ISAPI/ContentMgmt/search");
            builder.header("Authorization", BasicAuth.header(user, pass));
            builder.method(body, "POST");
            q4.v_2 req = builder.build();

            x res = new u4.i(httpClient(user, pass), req).f();
            try {
                // A non-success status reports a fixed resource string rather than the status
                // code, and the body is not parsed.
                if (!res.c()) {
                    task.onError(context.getResources().getString(2131886331));
                } else {
                    ArrayList<Recording> list = parseSearchResults(res.j.d().m());
                    task.onResults(list);
                }
            } finally {
                // Closed in finally, so the response is released whether parsing succeeds or
                // throws.
                res.close();
            }
        } catch (Exception e) {
            task.onError(e.getMessage() != null ? e.getMessage() : e.toString());
        }
    }

    /** The shared client, rebuilt when the credentials differ from those its authenticator holds. */
    private q4.t_2 httpClient(String user, String pass) {
        // Objects.equals lets null credentials compare equal. Any change closes the old client, so
        // the authenticator below is rebuilt with the new pair.
        if (client != null && (!Objects.equals(user, clientUser) || !Objects.equals(pass, clientPass))) {
            close();
        }
        if (client == null) {
            q4.s_2 clientBuilder = new q4.s_2();
            clientBuilder.g = new AuthInterceptor(new BasicCredentials(user, pass));
            clientBuilder.c.add(new RequestInterceptor(4));
            client = new q4.t_2(clientBuilder);
            clientUser = user;
            clientPass = pass;
        }
        return client;
    }

    /**
     * Builds the search request; the track id is the channel's main stream, channel times 100
     * plus 1, so channel 1 gives "101" and channel 2 "201". Results are capped at 128 per call,
     * starting at position 0.
     */
    public String buildSearchXml(int ch, Date start, Date end) {
        // Both times are formatted in UTC by getDateFormat. The searchID is a new random UUID on
        // every call. Three-digit padding only affects channel 0, which gives "001".
        return "<CMSearchDescription><searchID>" + UUID.randomUUID() + "</searchID>" +
               "<trackID>" + String.format(Locale.US, "%03d", ch * 100 + 1) + "</trackID>" +
               "<maxResults>128</maxResults>" +
               "<searchResultPosition>0</searchResultPosition>" +
               "<timeSpanList><timeSpan><startTime>" + getDateFormat().format(start) + "</startTime>" +
               "<endTime>" + getDateFormat().format(end) + "</endTime></timeSpan></timeSpanList>" +
               "</CMSearchDescription>";
    }

    /**
     * From API level N on, the XXX pattern writes the zero offset as "Z". Earlier releases use ZZ,
     * which writes "+0000". In both cases the time zone is fixed to UTC.
     */
    public SimpleDateFormat getDateFormat() {
        if (isoDateFormat == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                isoDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US);
            } else {
                isoDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZ", Locale.US);
            }
            isoDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        return isoDateFormat;
    }

    /**
     * Walks the XML once and builds one Recording per searchMatchItem or recording element. Child
     * fields are read only while an item is open. Each child handler reads the text and then moves
     * to the element's own end tag. An item is kept only if it ends with a non-empty playbackUri.
     * The stream is closed before the list is returned.
     */
    public static ArrayList<Recording> parseSearchResults(InputStream is) throws IOException, XmlPullParserException {
        ArrayList<Recording> list = new ArrayList<>();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(is, null);
        
        int eventType = parser.getEventType();
        Recording currentRecord = null;
        String tagContent = null;
        int itemDepth = 0;

        while (eventType != XmlPullParser.END_DOCUMENT) {
            String name;
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    name = parser.getName();
                    if ("searchMatchItem".equals(name) || "recording".equals(name)) {
                        currentRecord = new Recording();
                        // The depth of the latest opening item tag. Only an item end tag at this
                        // same depth finishes the record.
                        itemDepth = parser.getDepth();
                    } else if (currentRecord != null) {
                        if ("startTime".equals(name)) {
                            parser.next(); // Advance to TEXT
                            tagContent = parser.getText();
                            parser.nextTag(); // Advance to END_TAG
                            currentRecord.startTime = tagContent;
                            currentRecord.startDate = TimeUtils.parseDate(tagContent);
                            tagContent.substring(0, 10);
                            // If the millisecond parse fails, startMillis keeps whatever the new
                            // Recording had, while startTime and startDate are still set.
                            try { currentRecord.startMillis = TimeUtils.parseMillis(tagContent); } catch (Exception e) { synchronized (ErrorLogger.class) {} }
                        } else if ("endTime".equals(name)) {
                            parser.next();
                            tagContent = parser.getText();
                            parser.nextTag();
                            currentRecord.endDate = TimeUtils.parseDate(tagContent);
                        } else if ("filePathName".equals(name) || "filePath".equals(name)) {
                            parser.next();
                            tagContent = parser.getText();
                            parser.nextTag();
                            currentRecord.playbackUri = tagContent;
                        } else if ("fileSize".equals(name)) {
                            try {
                                parser.next();
                                tagContent = parser.getText();
                                parser.nextTag();
                                currentRecord.fileSize = Long.parseLong(tagContent);
                            } catch (NumberFormatException e) {
                                // an unparsable size is ignored
                            }
                        } else if ("playbackURI".equals(name)) {
                            parser.next();
                            tagContent = parser.getText();
                            parser.nextTag();
                            currentRecord.playbackUri = tagContent;
                            
                            // Extract name and size from the query parameters
                            Uri playbackUri = Uri.parse(tagContent);
                            // For a URI ending in "?name=abc&size=1000", fileName becomes
                            // "abc.mp4" and fileSize becomes 1000, which overrides any fileSize
                            // element read earlier.
                            String fileName = playbackUri.getQueryParameter("name");
                            if (fileName != null && !fileName.isEmpty()) {
                                currentRecord.fileName = fileName + ".mp4";
                            }
                            String size = playbackUri.getQueryParameter("size");
                            if (size != null) {
                                try {
                                    currentRecord.fileSize = Long.parseLong(size);
                                } catch (NumberFormatException e) {
                                    // an unparsable size is ignored
                                }
                            }
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    name = parser.getName();
                    // The depth check stops an inner element with an item name, closing at a
                    // different depth, from ending the current record.
                    boolean closingItem = ("searchMatchItem".equals(name) || "recording".equals(name))
                            && parser.getDepth() == itemDepth;
                    if (currentRecord != null && closingItem) {
                        // Items without a playback URI are dropped, since a download needs that
                        // URI.
                        if (currentRecord.playbackUri != null && !currentRecord.playbackUri.isEmpty()) {
                            list.add(currentRecord);
                        }
                        currentRecord = null;
                    }
                    break;
            }
            // The child handlers already moved to their element's END_TAG, so this call steps past
            // it. Those end tags never reach the END_TAG case, which only acts on item tags.
            eventType = parser.next();
        }
        is.close();
        return list;
    }

    /**
     * Completion passes resultPath, which is set only for the MediaStore branch and is null for an
     * explicit destination Uri or the app directory. Any exception ends in onError with
     * e.toString().
     */
    @Override
    public void downloadRecording(final Context context, Camera camera, Recording recording, Uri destinationUri, final DownloadCallback callback) {
        try {
            String user = camera.user;
            String pass = camera.password;
            InputStream in = null;

            if (recording.playbackUri.startsWith("rtsp://")) {
                // The URI goes inside an XML element, so characters such as '&' in its query
                // string must be escaped.
                String escapedUri = escapeXml(recording.playbackUri);
                String xml = "<downloadRequest><playbackURI>" + escapedUri + "</playbackURI></downloadRequest>";
                byte[] body = xml.getBytes(StandardCharsets.UTF_8);

                // ISO-8859-1 bytes are encoded with NO_WRAP, so no line break ends up inside the
                // header value.
                String auth = "Basic " + Base64.encodeToString((user + ":" + pass).getBytes(StandardCharsets.ISO_8859_1), Base64.NO_WRAP);
                Map<String, String> headers = Collections.singletonMap("Authorization", auth);

                HttpResult result = sendHttpRequest(camera.getHost(), body, headers);

                // Retry once with Digest auth when the camera demands it
                if (result.code == 401 && result.authHeader != null && ((String) result.authHeader).startsWith("Digest")) {
                    HashMap<String, String> params = new HashMap<>();
                    // Collects key=value pairs whose values are quoted or bare. For example,
                    // Digest realm="cam", nonce="ab12", qop=auth yields realm=cam, nonce=ab12 and
                    // qop=auth.
                    Matcher matcher = Pattern.compile("(\\w+)=(?:\"([^\"]*)\"|([^,\\s]+))").matcher((String) result.authHeader);
                    while (matcher.find()) {
                        params.put(matcher.group(1), matcher.group(2) != null ? matcher.group(2) : matcher.group(3));
                    }
                    String digestAuth = buildDigestAuthHeader(user, pass, params);
                    headers = Collections.singletonMap("Authorization", digestAuth);
                    // This second request opens a new socket. Its result is final, with no further
                    // retry.
                    result = sendHttpRequest(camera.getHost(), body, headers);
                }

                // Any status other than 200 after the possible retry ends here, e.g. a second 401
                // reports "HTTP 401".
                if (result.code != 200) {
                    callback.onError(context.getString(2131886333, "HTTP " + result.code));
                    return;
                }
                in = (BufferedInputStream) result.stream;
            } else {
                // An http URI is fetched as it is. Any other value is treated as a file path on
                // the camera and URL-encoded into a getFile query.
                String encoded = URLEncoder.encode(recording.playbackUri, StandardCharsets.UTF_8.name());
                // A recording that a device's recordings server lists is fetched from its own address.
                String url = recording.playbackUri.startsWith("http") ? recording.playbackUri
                        : "http://" + camera.getHost() + "/ISAPI/ContentMgmt/recording?format=ps&action=getFile&filePath=" + encoded;
                BrandCatalog builder = new BrandCatalog(8);
                builder.url(url);
                builder.header("Authorization", BasicAuth.header(user, pass));
                q4.v_2 req = builder.build();
                x res = new u4.i(httpClient(user, pass), req).f();
                if (!res.c()) {
                    callback.onError(context.getString(2131886333, "HTTP " + res.f));
                    return;
                }
                in = res.j.d().m();
            }

            String fileName = recording.buildFileName();

            OutputStream out;
            String resultPath = null;

            // An explicit destination Uri takes priority. Otherwise, from Android Q on, a
            // MediaStore video entry is created under Movies/<camera name>. On older releases the
            // file goes into the app's own Movies directory.
            if (destinationUri != null) {
                out = context.getContentResolver().openOutputStream(destinationUri);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
                values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_MOVIES + "/" + camera.name);
                // Only this branch yields a readable path for onComplete.
                resultPath = Environment.DIRECTORY_MOVIES + "/" + camera.name + "/" + fileName;

                Uri uri = context.getContentResolver().insert(MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), values);
                if (uri == null) {
                    callback.onError("MediaStore insert failed");
                    return;
                }
                out = context.getContentResolver().openOutputStream(uri);
                if (out == null) {
                    callback.onError("Cannot open MS output");
                    return;
                }
            } else {
                // A failed mkdirs on a missing directory ends the download with onError before any
                // byte is read.
                File dir = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
                if (dir != null && !dir.exists() && !dir.mkdirs()) {
                    callback.onError("Dir create failed");
                    return;
                }
                out = new FileOutputStream(new File(dir, fileName));
            }

            byte[] buf = new byte[8192];
            int len;
            long totalRead = 0;
            int lastPct = 0;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
                totalRead += len;
                // Progress is sent only when the size is known and the whole percentage rises. For
                // fileSize 1000 and 250 bytes read, pct is 25. The product 100 * totalRead is a
                // long, so large files do not overflow int.
                if (recording.fileSize > 0) {
                    int pct = (int) (100 * totalRead / recording.fileSize);
                    if (pct > lastPct) {
                        callback.onProgress(lastPct = pct);
                    }
                }
            }
            in.close();
            out.close();

            callback.onComplete(resultPath);

        } catch (Exception e) {
            callback.onError(e.toString());
        }
    }

    /**
     * Shuts down the executor held by the client and drops the client, so the next httpClient call
     * builds a new one. Shutdown errors are ignored, and any other error is logged.
     */
    @Override
    public void close() {
        try {
            if (client != null) {
                try {
                    ((ThreadPoolExecutor) client.b.e()).shutdown();
                } catch (Exception e) {
                    // shutdown failures are ignored
                }
                client = null;
            }
        } catch (Exception e) {
            DiagnosticsLog.getLogInstance().appendLog("close http api", e, true);
        }
    }

    /**
     * '&' is replaced first so that the ampersands of the later entities are not escaped again.
     * For example, "a&b<c" becomes "a&amp;b&lt;c".
     */
    public static String escapeXml(String input) {
        if (input == null) return "";
        return input.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }

    // ── Raw HTTP / Digest helpers for rtsp:// playback URIs ──────────

    public static String md5Hex(String input) throws IOException {
        // Returns the lowercase hex MD5 of the ISO-8859-1 bytes, always 32 characters. Any failure
        // is rethrown as IOException.
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] hash = md.digest(input.getBytes(StandardCharsets.ISO_8859_1));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    /**
     * Builds a Digest answer with qop. HA1 hashes user:realm:password, HA2 hashes the method and
     * path, and the response hashes HA1:nonce:nc:cnonce:qop:HA2. qop defaults to "auth" when the
     * challenge has none, and opaque is echoed only if the challenge sent it.
     */
    public static String buildDigestAuthHeader(String username, String password, HashMap<String, String> params) throws IOException {
        String realm = params.get("realm");
        String nonce = params.get("nonce");
        String opaque = params.get("opaque");
        String qop;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            qop = params.getOrDefault("qop", "auth");
        } else {
            qop = params.containsKey("qop") ? params.get("qop") : "auth";
        }

        // The method and path must match the request line written by sendHttpRequest, or the
        // server's hash will differ.
        String uri = "/ISAPI/ContentMgmt/download";
        String nc = "00000001";
        // The header serves a single request, so the count stays at 1. A random 64-bit value in
        // hex acts as the client nonce.
        String cnonce = Long.toHexString(new SecureRandom().nextLong());

        String ha1 = md5Hex(username + ":" + realm + ":" + password);
        String ha2 = md5Hex("GET:" + uri);
        String response = md5Hex(ha1 + ":" + nonce + ":" + nc + ":" + cnonce + ":" + qop + ":" + ha2);

        StringBuilder sb = new StringBuilder();
        sb.append("Digest username=\"").append(username).append("\", ");
        sb.append("realm=\"").append(realm).append("\", ");
        sb.append("nonce=\"").append(nonce).append("\", ");
        sb.append("uri=\"").append(uri).append("\", ");
        sb.append("response=\"").append(response).append("\", ");
        sb.append("algorithm=MD5, ");
        sb.append("qop=").append(qop).append(", ");
        sb.append("nc=").append(nc).append(", ");
        sb.append("cnonce=\"").append(cnonce).append("\"");
        if (params.containsKey("opaque")) {
            sb.append(", opaque=\"").append(opaque).append("\"");
        }
        return sb.toString();
    }


    /**
     * Sends a GET with a body over a plain socket and reads only the status line and headers. The
     * returned stream is positioned at the body and owns the socket, so closing the stream closes
     * the connection.
     */
    public static HttpResult sendHttpRequest(String hostPort, byte[] body, Map<String, String> headers) throws IOException {
        String host; int port;
        if (hostPort.contains(":")) {
            // "cam:8080" gives host "cam" and port 8080. Without a colon, the port is 80.
            String[] p = hostPort.split(":");
            host = p[0]; port = Integer.parseInt(p[1]);
        } else {
            host = hostPort; port = 80;
        }
        Socket socket = new Socket();
        // Connecting may take up to 15 seconds. After that, each read may block for up to five
        // minutes.
        socket.connect(new InetSocketAddress(host, port), 15000);
        socket.setSoTimeout(300000);

        StringBuilder sb = new StringBuilder();
        sb.append("GET /ISAPI/ContentMgmt/download HTTP/1.1\r\n");
        sb.append("Host: ").append(hostPort).append("\r\n");
        sb.append("User-Agent: curl/7.68.0\r\n");
        sb.append("Accept: */*\r\n");
        sb.append("Content-Type: application/x-www-form-urlencoded\r\n");
        sb.append("Content-Length: ").append(body.length).append("\r\n");
        // Connection: close makes the body end at end of stream, which is how the copy loop in
        // downloadRecording detects the end.
        sb.append("Connection: close\r\n");
        for (Map.Entry<String, String> e : headers.entrySet()) {
            sb.append(e.getKey()).append(": ").append(e.getValue()).append("\r\n");
        }
        sb.append("\r\n");

        OutputStream out = new BufferedOutputStream(socket.getOutputStream());
        out.write(sb.toString().getBytes(StandardCharsets.US_ASCII));
        out.write(body);
        out.flush();

        InputStream in = new BufferedInputStream(socket.getInputStream());
        // The mark allows reset when the first line is not a status line. The reset works only if
        // that line took no more than 1024 bytes.
        in.mark(1024);
        // Header lines are read byte by byte, so the returned stream starts exactly at the body.
        String statusLine = readLine(in);
        if (statusLine == null) throw new IOException("Connection closed");

        int code;
        String authHeader = null;
        if (statusLine.startsWith("HTTP/")) {
            // The code is the second space-separated token, so "HTTP/1.1 401 Unauthorized" gives
            // 401.
            code = Integer.parseInt(statusLine.split(" ")[1]);
            String line;
            while ((line = readLine(in)) != null && !line.isEmpty()) {
                int idx = line.indexOf(':');
                if (idx >= 0) {
                    String key = line.substring(0, idx).trim();
                    String val = line.substring(idx + 1).trim();
                    // prefer a Digest challenge, else keep the first one
                    if (key.equalsIgnoreCase("WWW-Authenticate")) {
                        if (val.regionMatches(true, 0, "Digest", 0, 6) || authHeader == null) {
                            authHeader = val;
                        }
                    }
                }
            }
        } else {
            // no status line: treat the whole stream as the body
            code = 200; in.reset();
        }
        return new HttpResult(code, authHeader, in, 3);
    }

    // One header line without its CR LF, or null at the end of the stream.
    public static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        int b;
        while ((b = in.read()) != -1 && b != '\n') {
            if (b != '\r') {
                line.append((char) b);
            }
        }
        // A last line without LF is still returned; null comes only when the stream ends before
        // any byte. Each byte becomes one char, so bytes above 127 map as ISO-8859-1.
        return b == -1 && line.length() == 0 ? null : line.toString();
    }

}
