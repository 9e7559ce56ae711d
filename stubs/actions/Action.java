// Stand-in for Media3 Loader.LoadErrorAction (library internal): what to do after a load error.
package actions;

public class Action {
    public final int type;

    public Action(int type) {
        this.type = type;
    }
}
