// Stand-in for the Dropbox SDK's request ResponseHandler (library code): kind 1 reads an authorization result from a 200 JSON body.
package B2;

import J2.k_2;
import K2.b_2;
import oauth.AuthResult;

public class ResponseHandler {
    public final int kind;

    public ResponseHandler(int kind) {
        this.kind = kind;
    }

    public Object handle(int status, String body) throws e1.DropboxException {
        if (status != 200) {
            throw new e1.DropboxException("HTTP " + status + ": " + body);
        }
        b_2 parser = new b_2(body);
        String access = null;
        String refresh = null;
        String account = null;
        parser.p();
        while (parser.p() == k_2.FIELD_NAME) {
            String field = parser.d();
            parser.p();
            if ("access_token".equals(field)) {
                access = parser.h();
            } else if ("refresh_token".equals(field)) {
                refresh = parser.h();
            } else if ("account_id".equals(field)) {
                account = parser.h();
            } else {
                parser.q();
            }
        }
        return new AuthResult(access, refresh, account);
    }
}
