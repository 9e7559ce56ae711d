// Stand-in for a Dropbox Core SDK internal type under an invented name: plainest compiling form.
package serialization;

public class JsonReader {
    public static final JsonReader INSTANCE = new JsonReader();

    /** Parses a JSON value from the stream. */
    public Object read(java.io.InputStream in) throws java.io.IOException {
        try {
            java.util.Scanner scanner = new java.util.Scanner(in, "UTF-8").useDelimiter("\\A");
            return new org.json.JSONTokener(scanner.hasNext() ? scanner.next() : "").nextValue();
        } catch (org.json.JSONException e) {
            throw new parsing.JsonParseException(e.getMessage());
        }
    }
}
