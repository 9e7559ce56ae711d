// Stand-in for media3 audio internals under an invented name; no app job runs them: plainest compiling form.
package h1;

public class m_2 {
    public static android.os.Handler b;
    public static h1.m_2.Listener c;
    public static class Listener {
        public h1.D_2 b;
    }
}
