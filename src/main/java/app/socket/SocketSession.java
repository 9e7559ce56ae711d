package app.socket;

/**
 * A device connection that messages arrive on, named by its address.
 */
public class SocketSession {
    public final String address;

    public SocketSession(String address) {
        this.address = address;
    }
}
