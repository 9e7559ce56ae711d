// Stand-in for media3 audio internals under an invented name; no app job runs them: plainest compiling form.
package h1;

public class m_2 {
    public static int b;
    public static Object c;
}
