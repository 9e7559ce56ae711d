/*
 * Exchanges an OAuth authorization code for an AuthResult by posting an authorization_code grant
 * to the configured API host. The app key and secret from the app info go into an auth header. A
 * missing secret stops the exchange before any request is built.
 */
package oauth;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import B2.ResponseHandler;
import D2.EncodingTable;
import e1.DropboxException;
import o1.PtzParams;

public final class TokenExchange {
    public final PtzParams httpClient;
    public final AppInfo appConfig;

    static {
        new SecureRandom();
        EncodingTable.create("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_", new byte[16]);
    }

    public TokenExchange(PtzParams httpClient, AppInfo appConfig) {
        this.httpClient = httpClient;
        this.appConfig = appConfig;
    }

    public final AuthResult exchangeCode(String code) throws DropboxException {
        if (code == null) throw new NullPointerException("code");

        AppInfo requestConfig = this.appConfig;
        String clientId = requestConfig.secret;
        // Without a secret the request cannot authenticate, so the method throws
        // IllegalStateException instead.
        if (clientId == null) {
            throw new IllegalStateException("For native apps, please use DbxPKCEWebAuth");
        }

        Map<String, String> params = new HashMap<>();
        params.put("grant_type", "authorization_code");
        params.put("code", code);
        params.put("locale", null);

        List headers = new ArrayList<>();
        DropboxRequests.addAuthHeader(headers, requestConfig.key, clientId);

        String url = requestConfig.host.api;
        String[] urlParams = DropboxRequests.toParamArray(params);
        // The handler decodes the reply, and its result is cast to AuthResult, so any other result
        // type throws ClassCastException.
        ResponseHandler handler = new ResponseHandler(1);

        return (AuthResult) DropboxRequests.post(httpClient, url, urlParams, headers, handler);
    }
}
