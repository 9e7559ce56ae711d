// Stand-in for a Media3/ExoPlayer internal type under an invented name: plainest compiling form.
package app.metadata;

public class EventMessage {
    public String scheme;
    public String value;
    public long duration;
    public long id;
    public byte[] data;
}
