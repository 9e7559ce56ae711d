/*
 * A web server that links a cloud account from a phone browser. serve() lets the base WebServer
 * answer first. Otherwise it reads the form: with no code it returns the link page, and with a
 * code it exchanges it and stores the returned token in this instance. linkPage() reports the
 * linked state from that token field, so the page reflects only links made through this server
 * object. Any exception ends in a logged error page, not a failed connection.
 */
package assist;

import android.content.Context;
import android.text.TextUtils;

import app.camera.assist.WebServer;
import com.jaldario.ap.dorlador.ui.CloudStorageActivity;
import discovery.AppComponents;
import discovery.ErrorLogger;
import httpd.HttpRequest;
import httpd.HttpResponse;
import httpd.HttpResponses;

import java.util.HashMap;

/**
 * The TV cloud-storage web server (port 7771, started by CloudStorageActivityTV through
 * ActivityTask kind 19). A phone browser opens it from the QR code, follows the Dropbox sign-in
 * link and posts back the code that Dropbox shows; the code is exchanged for the account's tokens,
 * which are stored in the settings (configuration.dropbox.*).
 */
public final class ThumbnailLoader extends WebServer {
    public AppComponents components;
    /** The Dropbox access token; empty while no account is linked. */
    public String token;

    public ThumbnailLoader(Context context, int port) {
        super(context, port);
    }

    @Override
    public HttpResponse serve(HttpRequest request) {
        // A non-null answer from the base server is returned unchanged, so its own routes win over
        // the link flow.
        HttpResponse own = super.serve(request);
        if (own != null) {
            return own;
        }
        try {
            // The form is read before getParams(), so a posted body's fields count as parameters
            // too.
            request.readForm(new HashMap());
            String code = (String) request.getParams().get("code");
            // A missing or whitespace-only code, as on a first plain visit, returns the link page.
            if (code == null || code.trim().isEmpty()) {
                return HttpResponses.of(linkPage());
            }
            // Linked as the phone's sign-in code is (CloudStorageActivity.CloudClient).
            token = CloudStorageActivity.CloudClient.link(appContext, code);
            return HttpResponses.of(buildResultPage(appContext, "Dropbox account linked."));
        } catch (Exception e) {
            ErrorLogger.instance().report("dropbox http assist", e, true);
            return HttpResponses.of(buildErrorPage(appContext, e.getLocalizedMessage()));
        }
    }

    /** The link state, the Dropbox sign-in link and the form for the code. */
    private String linkPage() {
        String authUrl = new CloudStorageActivity.CloudClient().getAuthUrl(appContext);
        // An empty or null token reads as not linked.
        String state = TextUtils.isEmpty(token) ? "No Dropbox account is linked." : "A Dropbox account is linked.";
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>Dropbox</title></head><body><h3>Dropbox</h3><p>" + state + "</p>"
                + "<p>1. <a href=\"" + TextUtils.htmlEncode(authUrl) + "\" target=\"_blank\">Sign in to Dropbox</a> and allow access.</p>"
                + "<form method=\"post\" action=\"/\"><p>2. Code: <input name=\"code\"> <input type=\"submit\" value=\"Link\"></p></form>"
                + "</body></html>";
    }
}
