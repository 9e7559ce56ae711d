// Stand-in for OkHttp's Address under an invented name (connection-pool internals; no app job).
package http;

public final class Address {
    public Object url;
}
