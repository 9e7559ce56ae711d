/*
 * Lazily creates one shared builder, and on each call makes a new path resolver bound to the
 * application context rather than the caller's own.
 */
package F4;

import android.content.Context;

import a3.StoragePathResolver;

/**
 * Hands out the resolver of the recordings folder.
 */
public final class FileCacheBuilder {
    private static FileCacheBuilder instance;

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized FileCacheBuilder getInstance(Context context) {
        if (instance == null) {
            instance = new FileCacheBuilder();
        }
        return instance;
    }

    public StoragePathResolver getPathResolver(Context context) {
        return new StoragePathResolver(context.getApplicationContext());
    }
}
