// Stand-in for media3 internals under an invented name; no app job runs them: plainest compiling form.
package mediautil;

public class SeiQueue {
    public Object capacity;
    public Object setCapacity(int a0) {
        return null;
    }
    public static Object add(long a0, mediautil.ParsableBytes a1) {
        return null;
    }

    public SeiQueue(ftp.ReaderCallback a0) {
    }
}
