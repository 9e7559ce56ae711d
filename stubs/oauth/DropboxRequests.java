// Stand-in for the Dropbox Core SDK's request helpers (library code under an invented name): the token request goes to the Dropbox service stand-in.
package oauth;

public class DropboxRequests {
    /**
     * Returns null and sends nothing, whereas the Dropbox SDK opens the POST and returns its
     * uploader.
     */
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

    /** POSTs the form parameters (name, value pairs) to the Dropbox service's /oauth2/token and hands the reply to the handler. */
    public static Object post(o1.PtzParams config, String host, String[] params, java.util.List headers, B2.ResponseHandler handler) throws e1.DropboxException {
        java.util.HashMap<String, String> form = new java.util.HashMap<>();
        // An odd trailing name is dropped here, whereas the Dropbox SDK rejects an odd-length
        // parameter array.
        for (int i = 0; i + 1 < params.length; i += 2) {
            if (params[i + 1] != null) {
                form.put(params[i], params[i + 1]);
            }
        }
        String authorization = null;
        for (Object h : headers) {
            if ("Authorization".equals(((String[]) h)[0])) {
                authorization = ((String[]) h)[1];
            }
        }
        Object[] reply = app.dropbox.DropboxClient.token(form, authorization);
        return handler.handle((Integer) reply[0], (String) reply[1]);
    }
}
