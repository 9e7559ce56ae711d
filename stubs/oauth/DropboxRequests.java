// Stand-in for a Dropbox Core SDK internal type under an invented name: plainest compiling form.
package oauth;

public class DropboxRequests {
    public static <R> R startPost(ptz.PtzParams p0, String p1, String p2, byte[] p3, java.util.ArrayList p4) {
        return null;
    }
    public static RuntimeException unexpectedResponse(http.HttpResponse p0) {
        return new IllegalStateException("unexpected response");
    }
    public static <R> R getHeader(http.HttpResponse p0, String p1) {
        return null;
    }
    /** The map as name, value pairs. */
    public static String[] toParamArray(java.util.Map p0) {
        String[] out = new String[p0.size() * 2];
        int i = 0;
        for (Object e : p0.entrySet()) {
            out[i++] = (String) ((java.util.Map.Entry) e).getKey();
            out[i++] = (String) ((java.util.Map.Entry) e).getValue();
        }
        return out;
    }

    /** Basic authorization with the app key and secret. */
    public static void addAuthHeader(java.util.List headers, String key, String secret) {
        String pair = key + ":" + secret;
        headers.add(new String[] {"Authorization", "Basic " + android.util.Base64.encodeToString(pair.getBytes(java.nio.charset.StandardCharsets.UTF_8), android.util.Base64.NO_WRAP)});
    }

    /** POSTs the form parameters (name, value pairs) to https://host/oauth2/token and hands the reply to the handler. */
    public static Object post(o1.PtzParams config, String host, String[] params, java.util.List headers, B2.ResponseHandler handler) throws e1.DropboxException {
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i + 1 < params.length; i += 2) {
                if (params[i + 1] == null) {
                    continue;
                }
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(java.net.URLEncoder.encode(params[i], "UTF-8")).append('=').append(java.net.URLEncoder.encode(params[i + 1], "UTF-8"));
            }
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("https://" + host + "/oauth2/token").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            for (Object h : headers) {
                c.setRequestProperty(((String[]) h)[0], ((String[]) h)[1]);
            }
            c.getOutputStream().write(form.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
            int status = c.getResponseCode();
            java.io.InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
            java.io.ByteArrayOutputStream body = new java.io.ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while (in != null && (n = in.read(buf)) > 0) {
                body.write(buf, 0, n);
            }
            return handler.handle(status, body.toString("UTF-8"));
        } catch (java.io.IOException e) {
            throw new e1.DropboxException(e.toString());
        }
    }
}
