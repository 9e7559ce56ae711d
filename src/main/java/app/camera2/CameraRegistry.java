/*
 * Keeps the camera list in memory and mirrors it to the default shared preferences as one JSON
 * string. load clears the list and refills it through readJson, and save serialises it through
 * exportData. Lookups scan the list in order and return the first match, or null or -1. Every
 * load, save or notifyChanged call raises version, and every method that touches the list holds
 * the instance lock.
 */
package app.camera2;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import discovery.ErrorLogger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The stored cameras. They persist as a JSON array of Camera.toJson objects in the default
 * preferences under CAMERA_LIST_1.
 */
public final class CameraRegistry {
    /**
     * load reads only this key, so a different key would find nothing and give an empty list.
     */
    public static final String PREF_KEY = "CAMERA_LIST_1";

    public final Context context;
    /**
     * Final and changed only in place, so cameraList and any other held reference always see the
     * current contents.
     */
    public final ArrayList<Camera> cameras = new ArrayList<>();
    /** The same list under the name other screens use. */
    public final ArrayList<Camera> cameraList = cameras;
    /** Grows on every change, so that views can tell a stale list. */
    public int version;

    /**
     * Nothing is read here; the context is used on each load and save to reach the default
     * preferences.
     */
    public CameraRegistry(Context context) {
        this.context = context;
    }

    /** Replaces the list with the stored cameras; an unreadable entry is skipped and logged. */
    public synchronized void load() {
        // A missing key returns the "" default, which is treated like an empty store.
        String json = PreferenceManager.getDefaultSharedPreferences(this.context).getString(PREF_KEY, "");
        // The list is cleared before the empty check, so an empty store leaves an empty list
        // rather than the old entries.
        this.cameras.clear();
        if (json == null || json.isEmpty()) {
            return;
        }
        // If the whole string is malformed, the JSONArray constructor throws: the list stays empty
        // and version does not change.
        try {
            readJson(new JSONArray(json));
        } catch (JSONException e) {
            ErrorLogger.getInstance().logException("load cameras", e);
        }
    }

    /** Appends the cameras of a JSON array. */
    public synchronized void readJson(JSONArray array) {
        // Each entry is parsed on its own, so three entries with a malformed second one give two
        // cameras.
        for (int i = 0; i < array.length(); i++) {
            try {
                this.cameras.add(Camera.fromJson(array.getJSONObject(i)));
            } catch (JSONException e) {
                ErrorLogger.getInstance().logException("load camera", e);
            }
        }
        // Raised once per call, even when every entry failed.
        this.version++;
    }

    /**
     * exportData runs before anything is written, so if it throws, the stored string is left
     * unchanged; apply writes in the background.
     */
    public synchronized void save() throws JSONException {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.context).edit();
        editor.putString(PREF_KEY, exportData().toString());
        editor.apply();
        this.version++;
    }

    /** All cameras as a JSON array. */
    public synchronized JSONArray exportData() throws JSONException {
        JSONArray array = new JSONArray();
        // List order is kept, so a later load gives back the same order.
        for (Camera camera : this.cameras) {
            array.put(camera.toJson());
        }
        return array;
    }

    /**
     * With duplicate names the first one wins; cameras with a null name are skipped, and a null
     * argument never matches.
     */
    public synchronized Camera findByName(String name) {
        for (Camera camera : this.cameras) {
            if (camera.name != null && camera.name.equals(name)) {
                return camera;
            }
        }
        return null;
    }

    /**
     * Both find and findCamera delegate to findByName.
     */
    public Camera find(String name) {
        return findByName(name);
    }

    public Camera findCamera(String name) {
        return findByName(name);
    }

    /**
     * Compares the given value against camera names, the same as findByName.
     */
    public Camera findCameraById(String id) {
        return findByName(id);
    }

    /** The camera whose host is the given address. */
    public synchronized Camera findByAddress(String address) {
        for (Camera camera : this.cameras) {
            String host = camera.getHost();
            if (host != null && host.equals(address)) {
                return camera;
            }
        }
        return null;
    }

    /** Position of the named camera, or -1. */
    public synchronized int indexOf(String name) {
        // The result can be used directly with cameras.get; it is -1 when no non-null name
        // matches.
        for (int i = 0; i < this.cameras.size(); i++) {
            if (this.cameras.get(i).name != null && this.cameras.get(i).name.equals(name)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Used by callers that change cameras directly, so readers of version see the change.
     */
    public synchronized void notifyChanged() {
        this.version++;
    }

    /** Reloads every camera from storage, as after an import. */
    public void refreshAllCameras() {
        // Not synchronized itself, but load takes the lock.
        load();
    }

    /** The GL preview is needed when a camera runs AI object recognition on its frames. */
    public synchronized boolean requiresGlView() {
        // Returns true at the first match; cameras without a config never count.
        for (Camera camera : this.cameras) {
            if (camera.config != null && camera.config.aiObjectRecognition) {
                return true;
            }
        }
        return false;
    }

    /**
     * Always the same answer as requiresGlView.
     */
    public boolean useCustomPreview() {
        return requiresGlView();
    }
}
