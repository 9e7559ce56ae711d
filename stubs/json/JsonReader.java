// Stand-in for a Dropbox Core SDK (Stone JSON) internal type under an invented name: plainest compiling form.
package json;

public class JsonReader {
}
