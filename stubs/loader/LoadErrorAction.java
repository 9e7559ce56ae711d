// Stand-in for Media3 Loader's retry decisions (library internal).
package loader;

import actions.Action;

public class LoadErrorAction {
    public static final Action RETRY = new Action(0);
}
