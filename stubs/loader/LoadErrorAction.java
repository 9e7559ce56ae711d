// Stand-in for Media3 Loader's retry decisions (library internal).
package loader;

import actions.Action;

public class LoadErrorAction {
    public static final Action RETRY = new Action(0);
    public static final media.seek.BoxHeader NO_RETRY = new media.seek.BoxHeader(2, -9223372036854775807L);
}
