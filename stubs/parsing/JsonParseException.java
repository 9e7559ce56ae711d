// Stand-in for a Dropbox Core SDK internal type under an invented name: plainest compiling form.
package parsing;

public class JsonParseException extends RuntimeException {
    public JsonParseException() {
    }

    public JsonParseException(String message) {
        super(message);
    }

    public JsonParseException(String message, Throwable cause) {
        super(message, cause);
    }

    public JsonParseException(Throwable cause) {
        super(cause);
    }
}
