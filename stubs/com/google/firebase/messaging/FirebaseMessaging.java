// Stand-in for Firebase Cloud Messaging (a HOST push service, not rebuilt): auto-init is a flag; the registration token is its own, and no message reaches it.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    /**
     * Starts false here, while Firebase Messaging enables auto-init by default.
     */
    private boolean autoInit;
    // This install's registration token, as the pairing sends it to the host.
    private final String token = "fcm-" + java.util.UUID.randomUUID();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public boolean isAutoInitEnabled() {
        return autoInit;
    }

    public void setAutoInitEnabled(boolean enabled) {
        autoInit = enabled;
    }

    public Task<String> getToken() {
        return Tasks.forResult(token);
    }
}
