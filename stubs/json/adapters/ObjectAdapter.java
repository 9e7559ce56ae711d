// Stand-in for a Dropbox Core SDK (Stone JSON) internal type under an invented name: plainest compiling form.
package json.adapters;

public class ObjectAdapter {
    public ObjectAdapter() {
    }
    public ObjectAdapter(json.adapters.PrimitiveAdapter p0, int p1) {
    }

    public <R> R serialize(String p0, json.JsonWriter p1) {
        return null;
    }
    public <R> R deserialize(json.JsonReader p0) {
        return null;
    }
}
