// Stand-in for a Media3 message callback (library internal, invented name).
package streams;

public interface StreamCallback {
    void onMessage(String message);
}
