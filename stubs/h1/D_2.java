// Stand-in for media3 audio internals under an invented name; no app job runs them: plainest compiling form.
package h1;

public class D_2 {
    public static h1.m_2 I1;
    public static app.task.e_2 q0;
}
