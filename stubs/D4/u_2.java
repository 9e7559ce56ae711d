// Stand-in for Okio's Sink (R8 name u_2; only the call-server interceptor kind).
package D4;

public class u_2 {
}
