// Stand-in for leanback's ProgressBarManager as the fragments hold it under an R8 name: show(), and d() hides the loading spinner.
package androidx.leanback.app;

public class LoadingBar {
    public final ProgressBarManager manager;

    public LoadingBar(ProgressBarManager manager) {
        this.manager = manager;
    }

    public void show() {
        manager.show();
    }

    public void d() {
        manager.hide();
    }
}
