// Stand-in for media3 internals under an invented name; no app job runs them: plainest compiling form.
package ts;

public class TrackIdGenerator {
    public Object checkReady() {
        return null;
    }
    public Object formatId;
    public Object generateId() {
        return null;
    }
    public Object trackId;
}
