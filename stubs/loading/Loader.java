// Stand-in for Media3 Loader (library internal): its retry decisions.
package loading;

import loaderror.LoadErrorAction;

public class Loader {
    public static final LoadErrorAction RETRY = new LoadErrorAction(0);
    public static final LoadErrorAction DONT_RETRY = new LoadErrorAction(2);
}
