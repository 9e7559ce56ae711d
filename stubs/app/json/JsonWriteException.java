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

    public JsonWriteException(Throwable cause) {
        super(cause);
    }

    /** The I/O failure that the JSON writer met. */
    public java.io.IOException unwrap() {
        return getCause() instanceof java.io.IOException ? (java.io.IOException) getCause() : new java.io.IOException(getCause());
    }
}
