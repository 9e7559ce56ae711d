// Stand-in for OkHttp's RequestBody.create under an invented name.
package bodies;

import java.nio.charset.StandardCharsets;

public final class RequestBodies {
    private RequestBodies() {
    }

    /**
     * Always encodes as UTF-8, ignoring any charset in the content type.
     */
    public static G1.a_2 create(String content, q4.r_2 contentType) {
        return new G1.a_2(content.getBytes(StandardCharsets.UTF_8), contentType);
    }
}
