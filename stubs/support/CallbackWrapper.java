// Stand-in for an AppCompat internal under an invented name (library code that no job runs): plainest compiling form.
package support;

import actionmode.ActionModeHandle;
import actionmode.ActionModeWrapper;

public class CallbackWrapper {
    public Object callback;
    public Object context;
    public Object menus;

    public ActionModeWrapper getWrapper(ActionModeHandle mode) {
        return null;
    }
}
