/*
 * Builds each SOAP envelope, picks the endpoint from the request type, and posts through one
 * shared OkHttp client, either blocking (call) or queued (post). Addresses come from
 * RequestOptions when set, otherwise from the host. The security header is rebuilt for every
 * envelope, so each request carries a fresh nonce and timestamp.
 */
package onvif;

import android.util.Base64;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import request.RequestData;

/**
 * One ONVIF device (address, user, password) and the SOAP transport to it: each request is
 * posted to the device service its type names, with a WS-Security UsernameToken header.
 */
public final class OnvifClient {
    /**
     * The SOAP 1.2 media type, sent as each request's Content-Type.
     */
    public static final MediaType SOAP = MediaType.get("application/soap+xml; charset=utf-8");
    /**
     * Shared by all instances and created once by httpClient().
     */
    public static OkHttpClient http;

    // "ip", "ip:port" or a full device service URL.
    public final String host;
    public final String user;
    public final String password;
    /**
     * While null, every lookup falls back to addresses derived from host and to a zero clock
     * shift.
     */
    public RequestOptions options;

    public OnvifClient(String host, String user, String password) {
        this.host = host;
        this.user = user;
        this.password = password;
    }

    /**
     * synchronized so concurrent first calls create only one client; the 70 s read timeout bounds
     * how long a blocking call waits for a reply.
     */
    public static synchronized OkHttpClient httpClient() {
        if (http == null) {
            http = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(70, TimeUnit.SECONDS)
                    .build();
        }
        return http;
    }

    // The device service address; a bare host gets the standard ONVIF path.
    public String getDeviceUrl() {
        // An explicit, non-empty device address from options wins over the host.
        if (options != null && options.deviceUrl != null && !options.deviceUrl.isEmpty()) {
            return options.deviceUrl;
        }
        // Example: host cam:8080 gains the http scheme and, having no path, gets the standard
        // device-service path appended; a host ending in a lone slash loses that slash first; a
        // host with any other path is used unchanged.
        String address = host.startsWith("http://") || host.startsWith("https://") ? host : "http://" + host;
        // Finds the first slash after the scheme's double slash, which is where the path starts.
        int slash = address.indexOf('/', address.indexOf("//") + 2);
        if (slash < 0 || slash == address.length() - 1) {
            return (slash < 0 ? address : address.substring(0, slash)) + "/onvif/device_service";
        }
        return address;
    }

    // The service address for a request type, falling back to the device service.
    public String getServiceUrl(int type) {
        String url = null;
        if (options != null) {
            // Types 4 to 6 share the media address; types with no case here, such as 1 and 2,
            // always use the device service.
            switch (type) {
                case 4:
                case 5:
                case 6:
                    url = options.mediaUrl;
                    break;
                case 7:
                    url = options.eventsUrl;
                    break;
                case 8:
                    url = options.recordingUrl;
                    break;
                case 9:
                    url = options.searchUrl;
                    break;
                case 10:
                    url = options.replayUrl;
                    break;
                case 11:
                    url = options.ptzUrl;
                    break;
                default:
                    break;
            }
        }
        // An empty address counts as missing, as do null options.
        return url != null && !url.isEmpty() ? url : getDeviceUrl();
    }

    // WS-Security UsernameToken with a SHA-1 password digest, stamped with the camera's clock.
    public String buildSecurityHeader() {
        // Without a user no header is added, so the device gets an anonymous request.
        if (user == null || user.isEmpty()) {
            return "";
        }
        try {
            // A fresh random nonce per call, so envelopes built within the same second still carry
            // different digests.
            byte[] nonce = new byte[16];
            new SecureRandom().nextBytes(nonce);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            // Shifts local time by the camera's offset so Created follows the camera's clock; for
            // example, a camera 90 s behind has a timeShift of -90000.
            long shift = options != null ? options.timeShift : 0L;
            String created = format.format(new Date(System.currentTimeMillis() + shift));
            // The digest is Base64 of SHA-1 over nonce, Created and password in that order; the
            // raw nonce bytes, not their Base64, go into the hash.
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            sha1.update(nonce);
            sha1.update(created.getBytes(StandardCharsets.UTF_8));
            // A null password is hashed as empty.
            sha1.update((password != null ? password : "").getBytes(StandardCharsets.UTF_8));
            String digest = Base64.encodeToString(sha1.digest(), Base64.NO_WRAP);
            // Only the user name is escaped; digest, nonce and date are Base64 or digits and need
            // no escaping.
            return "<Security soap:mustUnderstand=\"1\" xmlns=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">"
                    + "<UsernameToken><Username>" + escape(user) + "</Username>"
                    + "<Password Type=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-username-token-profile-1.0#PasswordDigest\">" + digest + "</Password>"
                    + "<Nonce EncodingType=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-soap-message-security-1.0#Base64Binary\">"
                    + Base64.encodeToString(nonce, Base64.NO_WRAP) + "</Nonce>"
                    + "<Created xmlns=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">" + created + "</Created>"
                    + "</UsernameToken></Security>";
        } catch (Exception e) {
            // Any failure, such as SHA-1 being unavailable, sends the request without a header
            // rather than failing it.
            return "";
        }
    }

    public static String escape(String text) {
        // & is replaced first so the entities added afterwards are not escaped twice; single
        // quotes are left as they are.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // The whole SOAP envelope of a request.
    public String buildEnvelope(RequestData request) {
        String header = buildSecurityHeader();
        String head = null;
        String body = "";
        // A request implementing neither interface gets an empty body inside the default envelope.
        if (request instanceof soap.Request) {
            head = ((soap.Request) request).wrapEnvelope(header);
            body = ((soap.Request) request).buildBody();
        } else if (request instanceof OnvifCommand) {
            head = ((OnvifCommand) request).wrapInEnvelope(header);
            body = ((OnvifCommand) request).buildPayload();
        }
        // A null head means the default envelope, which declares only the soap and tt prefixes;
        // requests that need other prefixes supply their own head.
        if (head == null) {
            head = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<soap:Envelope xmlns:soap=\"http://www.w3.org/2003/05/soap-envelope\""
                    + " xmlns:tt=\"http://www.onvif.org/ver10/schema\"><soap:Header>" + header + "</soap:Header><soap:Body>\n";
        }
        // Any head must leave the Body element open, since the closing tags are added here.
        return head + body + "</soap:Body></soap:Envelope>";
    }

    // Posts the request and waits for the reply body; a status other than 200 is an IOException.
    public String call(RequestData request) throws IOException {
        // A URL set on the request overrides the service address for its type.
        String url = request.getUrl() != null ? request.getUrl() : getServiceUrl(request.getType());
        okhttp3.Request httpRequest = new okhttp3.Request.Builder()
                .url(url)
                .post(RequestBody.create(buildEnvelope(request), SOAP))
                .build();
        // Blocks the calling thread, so it must not run on the UI thread; try-with-resources
        // closes the response on every path.
        try (okhttp3.Response response = httpClient().newCall(httpRequest).execute()) {
            String body = response.body() != null ? response.body().string() : "";
            if (response.code() != 200) {
                // The exception text carries the status and the whole reply body, such as a SOAP
                // fault.
                throw new IOException("HTTP " + response.code() + " " + body);
            }
            return body;
        }
    }

    // Posts the request; the reply or the failure goes to the callback on OkHttp's thread.
    public Call post(RequestData request, http.Callback callback) {
        String url = request.getUrl() != null ? request.getUrl() : getServiceUrl(request.getType());
        okhttp3.Request httpRequest = new okhttp3.Request.Builder()
                .url(url)
                .post(RequestBody.create(buildEnvelope(request), SOAP))
                .build();
        Call call = httpClient().newCall(httpRequest);
        // OkHttp runs both callbacks on its own worker thread, so UI work inside them must be
        // posted to the UI thread.
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onRequestFailed(e);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                try {
                    // The response is closed as soon as the callback returns, so its body must be
                    // read inside the callback.
                    callback.onResponse(new http.Response(response));
                } finally {
                    response.close();
                }
            }
        });
        // The returned Call lets the caller cancel; a cancelled request then arrives as
        // onRequestFailed.
        return call;
    }
}
