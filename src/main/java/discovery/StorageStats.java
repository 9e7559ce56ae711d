/*
 * Lazily loads per-install values from the default shared preferences into one process-wide
 * instance. get builds that instance once, under the class lock, and creates and saves an install
 * id on first run. Later calls return the same object, so nothing is read again.
 * markNewFeatureShown updates both the instance and the stored value.
 */
package discovery;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.UUID;

/**
 * Per-install usage values kept in the default preferences: the install id that names this
 * device's files in the cloud, and the time of the last rating prompt.
 */
public final class StorageStats {
    public static StorageStats instance;

    public String installId;
    public long lastRateTime;
    /** When the first subscription was bought (0 when none); the purchase check stores it. */
    public long subscriptionStartTime;
    /** When the new-feature screen was last shown (0 when never). */
    public long newFeatureShownAt;
    /** Free bytes in the app's files folder, read when the values are first loaded. */
    public long available;

    public static synchronized StorageStats get(Context context) {
        if (instance == null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
            StorageStats stats = new StorageStats();
            stats.installId = prefs.getString("dorlador.install.id", null);
            if (stats.installId == null) {
                // The id is the first eight characters of a random UUID, which are hex digits (for
                // example 3f2a9c1e). It is saved with apply, which writes asynchronously.
                stats.installId = UUID.randomUUID().toString().substring(0, 8);
                prefs.edit().putString("dorlador.install.id", stats.installId).apply();
            }
            stats.lastRateTime = prefs.getLong("dorlador.user.engagement.last.rate.1", 0L);
            stats.subscriptionStartTime = prefs.getLong("dorlador.user.engagement.s_datetime.0", 0L);
            stats.newFeatureShownAt = prefs.getLong("dorlador.user.engagement.newfeature.0", 0L);
            // Free space is read only here, so later calls return the figure from the first load.
            stats.available = context.getApplicationContext().getFilesDir().getUsableSpace();
            instance = stats;
        }
        return instance;
    }

    public static StorageStats getInstance(Context context) {
        return get(context);
    }

    /** Remembers that the new-feature screen was shown now. */
    public static void markNewFeatureShown(Context context) {
        // Loading first keeps the in-memory value and the stored value the same.
        StorageStats stats = get(context);
        stats.newFeatureShownAt = System.currentTimeMillis();
        PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit()
                .putLong("dorlador.user.engagement.newfeature.0", stats.newFeatureShownAt).apply();
    }
}
