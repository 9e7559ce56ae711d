// Stand-in for media3 RTSP internals under an invented name; no app job runs them: plainest compiling form.
package r1;

public class C_2 {
    public static int b;
    public static r1.o_2 c;
}
