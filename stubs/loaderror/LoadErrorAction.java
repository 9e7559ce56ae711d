// Stand-in for Media3 Loader.LoadErrorAction (library internal).
package loaderror;

public class LoadErrorAction {
    public final int type;

    public LoadErrorAction(int type) {
        this.type = type;
    }
}
