/*
 * Gives the assistant's HTTP server its shared groundwork. It keeps an application-wide context
 * and the prefilled form values, builds its own URL, and answers the favicon request itself. Every
 * other request is left to the subclass by returning null. Static helpers read a request body as
 * text, write text into the cache folder, and wrap a message in a minimal HTML page.
 */
package app.camera.assist;

import android.content.Context;
import android.text.TextUtils;

import discovery.CameraDefaults;

import httpd.HttpRequest;
import httpd.HttpResponse;
import httpd.HttpResponses;
import httpd.HttpStatus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/**
 * Base of the setup assistant's web server: the app context, the form values handed in by the
 * screen that started it, and the page helpers.
 */
public class WebServer extends AbstractWebServer {
    public final Context appContext;
    /** Values prefilled by the starting screen (cameraAddress, cameraDiscovery, ...). */
    public final HashMap parameters = new HashMap();

    public WebServer(Context context, int port) {
        super(port);
        // The application context is kept when there is one, so the server does not hold on to the
        // starting screen; otherwise it falls back to the given context.
        this.appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void putParameter(String name, String value) {
        parameters.put(name, value);
    }

    /** http://<this device's address>:<port> */
    public String getAddress() {
        return "http://" + CameraDefaults.getLocalIpAddress() + ":" + port;
    }

    /** Pages of the server itself; null hands the request to the subclass. */
    @Override
    public HttpResponse serve(HttpRequest request) {
        if ("/favicon.ico".equals(request.uri)) {
            // A 404 with no body, answered here so the request never reaches the subclass.
            return new HttpResponse(HttpStatus.NOT_FOUND, "text/plain", null, 0);
        }
        return null;
    }

    public static String readStream(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            // Reading stops when read returns 0 or -1. The bytes are decoded only at the end, so a
            // UTF-8 character split across two reads still comes out whole.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            // The stream is closed even when reading fails.
            in.close();
        }
    }

    /** An error page with the message and a link back to the start page. */
    public String buildErrorPage(Context context, String message) {
        return page("Error", message);
    }

    /** A result page with the message and a link back to the start page. */
    public String buildResultPage(Context context, String message) {
        return page("", message);
    }

    private static String page(String title, String message) {
        // The message is HTML-escaped, and a null message shows as empty text.
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body><h3>" + title + "</h3><p>"
                + TextUtils.htmlEncode(message != null ? message : "") + "</p><p><a href=\"/\">OK</a></p></body></html>";
    }

    /** Writes the text to a file of that name in the app's cache folder. */
    public static File exportToFile(Context context, String name, String content) throws IOException {
        // An existing file of that name in the cache folder is overwritten.
        File file = new File(context.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        }
        return file;
    }
}
