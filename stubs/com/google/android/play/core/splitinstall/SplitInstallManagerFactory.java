// Stand-in for Play Feature Delivery's SplitInstallManagerFactory (a HOST): its manager keeps the app's installed modules in a preferences file; an install request installs its modules and reports the states on the main thread.
package com.google.android.play.core.splitinstall;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class SplitInstallManagerFactory {
    public static SplitInstallManager create(Context context) {
        return new Manager(context.getApplicationContext().getSharedPreferences("splitinstall", Context.MODE_PRIVATE));
    }

    static final class Manager implements SplitInstallManager {
        final SharedPreferences store;
        final List<SplitInstallStateUpdatedListener> listeners = new ArrayList<>();

        Manager(SharedPreferences store) {
            this.store = store;
        }

        @Override
        public Set<String> getInstalledModules() {
            // Installed modules come only from this preferences set, not from the app's splits.
            return new HashSet<>(store.getStringSet("modules", new HashSet<>()));
        }

        @Override
        public Task<Integer> startInstall(SplitInstallRequest request) {
            Handler main = new Handler(Looper.getMainLooper());
            main.post(() -> report(new SplitInstallSessionState(SplitInstallSessionStatus.INSTALLING)));
            main.post(() -> {
                Set<String> modules = getInstalledModules();
                modules.addAll(request.getModuleNames());
                store.edit().putStringSet("modules", modules).commit();
                report(new SplitInstallSessionState(SplitInstallSessionStatus.INSTALLED));
            });
            // The session id is always 1, and only INSTALLING then INSTALLED are posted, unlike
            // Play, which also reports download states.
            return Tasks.forResult(1);
        }

        @Override
        public void registerListener(SplitInstallStateUpdatedListener listener) {
            listeners.add(listener);
        }

        void report(SplitInstallSessionState state) {
            for (SplitInstallStateUpdatedListener listener : listeners) {
                listener.onStateUpdate(state);
            }
        }
    }
}
