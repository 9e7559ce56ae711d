// Stand-in for a Media3/ExoPlayer internal type under an invented name: plainest compiling form.
package app.metadata;

public class EventMessage {
    public Object scheme;
    public Object value;
    public Object duration;
    public Object id;
    public Object data;
}
