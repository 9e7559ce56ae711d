package app.isapi;

import app.camera.MessagePayload;
import app.socket.SocketSession;

/**
 * Hears a device session: its messages and its status codes.
 */
public interface IsapiCallback {

    void onEvent(SocketSession session, MessagePayload payload);

    void onMessage(SocketSession session, int code, String message);
}
