package app.camera;

/**
 * A message received from a device: its type and body.
 */
public class MessagePayload {
    public final String type;
    public final String body;

    public MessagePayload(String type, String body) {
        this.type = type;
        this.body = body;
    }
}
