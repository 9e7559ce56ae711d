/*
 * Turns a failed HTTP response into an exception holding the decoded error value and its
 * user-facing message. fromResponse reads the request id header, deserializes the body through the
 * tagged adapter into an error wrapper, and builds the exception from the wrapper's value and
 * message.
 */
package oauth;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;

import json.adapters.TaggedAdapter;
import C2.WrappedErrorReader;
import http.HttpResponse;

public final class DropboxApiException extends Exception {
    public final Object result;
    public final ResponseMeta meta;

    public DropboxApiException(Object result, String requestId, ResponseMeta meta) {
        this.result = result;
        this.meta = meta;
    }

    public static DropboxApiException fromResponse(TaggedAdapter adapter, HttpResponse response) throws IOException {
        String requestId = DropboxRequests.getHeader(response, "X-Dropbox-Request-Id");
        WrappedErrorReader deserializer = new WrappedErrorReader(adapter, 2);
        // The body must be an InputStream; any other type makes this cast throw
        // ClassCastException.
        InputStream body = (InputStream) response.body;
        ErrorWrapper parsed = (ErrorWrapper) deserializer.read(body);
        Object errorResult = parsed.errorValue;
        // Any reflection failure, such as an error value without a tag method, is swallowed so it
        // cannot replace the exception being built.
        try {
            // Looks up the field that holds the value for the error's tag; the value itself is not used.
            String tag = errorResult.getClass().getMethod("tag", new Class[0]).invoke(errorResult).toString().toLowerCase() + "value";
            for (Field field : errorResult.getClass().getDeclaredFields()) {
                if (field.getName().equalsIgnoreCase(tag)) {
                    field.setAccessible(true);
                    field.get(errorResult);
                    break;
                }
            }
        } catch (Exception e) {
        }
        return new DropboxApiException(errorResult, requestId, parsed.userMessage);
    }
}
