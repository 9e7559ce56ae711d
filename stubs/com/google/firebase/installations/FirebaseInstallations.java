// Stand-in for Firebase Installations (a HOST service, not rebuilt): the installation service can't be reached, so deleting this device's id fails.
package com.google.firebase.installations;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseInstallations {
    private static final FirebaseInstallations INSTANCE = new FirebaseInstallations();

    public static FirebaseInstallations getInstance() {
        return INSTANCE;
    }

    public Task<Void> delete() {
        // Always fails here, unlike Firebase, which deletes the installation.
        return Tasks.forException(new IllegalStateException("installation service not available"));
    }
}
