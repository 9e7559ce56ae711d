// Stand-in for a Dropbox Core SDK (Stone JSON) internal type under an invented name: plainest compiling form.
package json;

public class JsonWriter {
    public <R> R beginObject() {
        return null;
    }
    public <R> R attribute(String p0, String p1) {
        return null;
    }
    public <R> R name(String p0) {
        return null;
    }
}
