// Stand-in for androidx ProfileInstaller internals under an invented name; no app job runs them: plainest compiling form.
package discovery;

import java.io.Serializable;

public interface ResultListener {
    void onResultCode(int code, Serializable data);
}
