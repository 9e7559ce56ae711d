// Stand-in for a Dropbox Core SDK internal type under an invented name: plainest compiling form.
package app.json;

public class JsonWriteException extends RuntimeException {
    public JsonWriteException() {
    }

    public JsonWriteException(String message) {
        super(message);
    }

    public JsonWriteException(String message, Throwable cause) {
        super(message, cause);
    }

    public <R> R unwrap() {
        return null;
    }
}
