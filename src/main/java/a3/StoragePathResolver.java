/*
 * Turns a stored location string into a folder, creating the folder when it is missing.
 */
package a3;

import android.content.Context;

import java.io.File;

/**
 * Turns the stored recordings location into a folder: the chosen path, or the app's own
 * "recordings" folder when none is set.
 */
public final class StoragePathResolver {
    public final Context context;

    public StoragePathResolver(Context context) {
        this.context = context;
    }

    public File resolve(String location) {
        // Null or empty picks <files dir>/recordings; any other text is used as the path exactly
        // as written, relative paths included.
        File dir = location == null || location.isEmpty() ? new File(context.getFilesDir(), "recordings") : new File(location);
        // Creates any missing parents too; the same File is returned either way.
        dir.mkdirs();
        return dir;
    }
}
