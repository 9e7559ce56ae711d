// Stand-in for OkHttp's Interceptor (R8 name q_2): one step of a call's chain.
package q4;

public interface q_2 {
    x a(v4.e_2 chain);
}
