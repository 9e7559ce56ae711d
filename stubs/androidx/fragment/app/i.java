// Stand-in for an R8-renamed library runnable (a transition's follow-up) under androidx.fragment.app: plainest compiling form.
package androidx.fragment.app;

public class i implements Runnable {
    @Override
    public void run() {
    }
}
