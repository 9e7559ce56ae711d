// Stand-in for CameraX internals under an invented name; no app job runs them: plainest compiling form.
package app.camera4;

import app.recording.SessionConfigBuilder;
import android.view.View;
import dorlador.internal.CallbackDispatcher;

public interface CameraCallback {
    int getInstanceCount();
    boolean isEnabled();
    void onConfigured(SessionConfigBuilder sessionOutputBuilder);
    void clear();
    void setEnabled(boolean enabled);
    void setPaused(boolean paused);
    void focusView(int position, View view);
    void setDispatcher(CallbackDispatcher callbackDispatcher);
}
