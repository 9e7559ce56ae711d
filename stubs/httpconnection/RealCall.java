// Stand-in for OkHttp's RealCall under an invented name (connection-pool internals; no app job).
package httpconnection;

public final class RealCall {
    public RealConnection connection;

    public void acquireConnectionNoEvents(RealConnection connection) {
        this.connection = connection;
        connection.calls.add(new CallReference(this, null));
    }
}
