// Stand-in for media3 internals under an invented name; no app job runs them: plainest compiling form.
package datasource;

public class RequestSpec {
    public RequestSpec(android.net.Uri a0, int a1, Object a2, java.util.Map a3, long a4, long a5, Object a6, int a7) {
    }
}
