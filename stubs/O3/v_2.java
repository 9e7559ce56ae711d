// Stand-in for OkHttp's HttpMethod (R8 name v_2): k() tells whether a method may carry a body.
package O3;

public final class v_2 {
    private v_2() {
    }

    public static boolean k(String method) {
        return !method.equals("GET") && !method.equals("HEAD");
    }
}
