/*
 * Acts as the process-wide holder of the camera registry and also as a small multi-role callback
 * whose kind field decides which interface method does anything. get builds the registry from the
 * application context, loads it once and caches the instance. All the get and save aliases reach
 * that same registry and the same save. Changes to the camera list lock the registry before
 * touching its cameras list and save afterwards. Static helpers cover cloud file listing, reading
 * and upload, settings export and import, and backup import.
 */
package discovery;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Base64;

import app.camera2.Camera;
import app.camera2.CameraRegistry;
import o3.DesCipher;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's component singleton: it holds the camera registry, which it loads on first use and
 * saves on request. registry, cameraRegistry, cameras and value all name the one CameraRegistry.
 */
public class AppComponents implements DeviceListener, http.Callback {
    /**
     * Filled lazily by get, which is synchronized so only one registry is ever created and loaded.
     */
    public static AppComponents instance;

    public Object registry;
    public Object cameraRegistry;
    public Object cameras;
    public Object value;
    /** Other roles: the holder of a service or screen (kind 25: the MotionDetectService). */
    public int kind;
    public Object owner;
    public Object service;

    public AppComponents(Object owner, int kind) {
        this.owner = owner;
        this.service = owner;
        this.kind = kind;
    }

    /** Kind 29: the discovery results of DiscoverTvFragment (owner), shown on its UI thread. */
    @Override
    public void onDevicesFound(List devices) {
        // Each callback returns early unless kind matches the role this object was built for,
        // which lets one class serve several listeners.
        if (this.kind != 29) {
            return;
        }
        android.app.Activity activity = ((androidx.fragment.app.Fragment) this.owner).getActivity();
        // getActivity is null once the fragment is detached, and the found devices are then
        // dropped instead of posted.
        if (activity != null) {
            activity.runOnUiThread(new app.ui.tasks.MultiTaskRunnable(this, 10, devices, false));
        }
    }

    /** Kind 5: hears the reply of a door-open request (owner DoorCallback, service the context). */
    public AppComponents(Object owner, Object context) {
        this.owner = owner;
        this.service = context;
        this.kind = 5;
    }

    /** Kind 5: the door opened when the station answered 200; its reply text goes with the result. */
    @Override
    public void onResponse(http.Response response) throws IOException {
        if (this.kind != 5) {
            return;
        }
        // A missing body is reported as an empty message; whether the door opened rests on the
        // status code alone.
        String message = response.body != null ? response.body.string() : "";
        ((app.door.DoorCallback) this.owner).onDoorResult(response.code == 200, message);
    }

    @Override
    public void onRequestFailed(IOException e) {
        // A transport failure counts as not opened and passes on the exception's message, which
        // may be null.
        if (this.kind == 5) {
            ((app.door.DoorCallback) this.owner).onDoorResult(false, e.getMessage());
        }
    }

    /** Kind 15: the cloud-storage components of the TV export server. */
    public AppComponents(int kind, boolean unused) {
        // Only kind is set; owner, service and the registry fields stay null.
        this.kind = kind;
    }

    /** The cloud (Dropbox) access token that the export server reads the stored files with. */
    public final String getToken(Context context) {
        return core.CameraController.getInstance().getConfig(context).dropboxAccessToken;
    }

    public AppComponents(CameraRegistry registry) {
        this.registry = registry;
        this.cameraRegistry = registry;
        this.cameras = registry;
        this.value = registry;
    }

    public static synchronized AppComponents get(Context context) {
        if (instance == null) {
            // The application context is used when there is one, so the cached registry does not
            // hold on to an activity. load runs once, before the instance is published.
            CameraRegistry registry = new CameraRegistry(context.getApplicationContext() != null ? context.getApplicationContext() : context);
            registry.load();
            instance = new AppComponents(registry);
        }
        return instance;
    }

    public static AppComponents getInstance(Context context) {
        return get(context);
    }

    public static AppComponents from(Context context) {
        return get(context);
    }

    public static AppComponents forContext(Context context) {
        return get(context);
    }

    public final CameraRegistry getCameraStore() {
        return (CameraRegistry) this.registry;
    }

    public final CameraRegistry getCameraList() {
        return (CameraRegistry) this.registry;
    }

    public final void addCamera(Camera camera) {
        // Locks the registry object itself, the same lock that removeCamera, importCameras and
        // getCamera use. addCamera does not save, so a save call must follow for the camera to
        // persist.
        synchronized (getCameraStore()) {
            getCameraStore().cameras.add(camera);
        }
    }

    /** Stores every camera; a failure is logged. */
    public final void save(Context context) {
        // Any exception from save is logged and swallowed, so callers cannot tell whether the
        // cameras were written.
        try {
            getCameraStore().save();
        } catch (Exception e) {
            ErrorLogger.getInstance().logException("save cameras", e);
        }
    }

    /** Saves all cameras, the named one among them. */
    public final void save(Context context, String cameraName) {
        // cameraName is unused; the whole registry is written.
        save(context);
    }

    /** A camera whose refresh failed: the registry is marked changed so its views reload it. */
    public final void invalidate(Camera camera) {
        ((CameraRegistry) registry).notifyChanged();
    }

    public final void saveCameras(Context context) {
        save(context);
    }

    public final void saveProfiles(Context context) {
        save(context);
    }

    public final void saveRegistry(Context context) {
        save(context);
    }

    public final void saveAiAreas(Context context) {
        save(context);
    }

    public final void removeCamera(Context context, String name) {
        CameraRegistry store = getCameraStore();
        // The lookup and the removal run under one lock, so no other thread can change the list
        // between them. An unknown name removes nothing but still saves.
        synchronized (store) {
            Camera camera = store.findByName(name);
            if (camera != null) {
                store.cameras.remove(camera);
            }
        }
        save(context);
    }

    /** A new name is allowed when it is not empty and no other camera has it. */
    public final boolean canRename(Camera camera, String newName) {
        if (newName == null || newName.trim().isEmpty()) {
            return false;
        }
        Camera other = getCameraStore().findByName(newName);
        // Keeping a camera's own current name is allowed because the lookup returns that same
        // object. Example: with cameras A and B, renaming A to B's name finds B, which is not A,
        // so the answer is false.
        return other == null || other == camera;
    }

    /** The Dropbox client (CameraManager kind 7) with the stored tokens. */
    public static app.camera.CameraManager getClient(Context context) {
        // A new client is built on every call from the current config's access token, refresh
        // token and expiry; nothing is cached.
        app.camera2.CameraConfig2 config = core.CameraController.getInstance().getConfig(context);
        return new app.camera.CameraManager(new app.config.PtzParams("dorlador"),
                new app.auth.ClientCredentials(config.dropboxAccessToken, config.dropboxRefreshToken, config.dropboxTokenExpiry));
    }

    public static app.camera.CameraManager getCloudClient(Context context) {
        return getClient(context);
    }

    /** Paths of the event files of the day (yyyy-MM-dd) in /aic_metadata; none when the folder is missing. */
    public static List<String> listFiles(app.camera.CameraManager client, String day) {
        java.util.ArrayList<String> files = new java.util.ArrayList<>();
        app.files.FolderListing listing;
        try {
            // Any failure of the listing, a missing folder included, gives an empty list rather
            // than an exception.
            listing = ((app.recording.RecordingController) client.secondary).listFolder("/aic_metadata");
        } catch (Exception e) {
            return files;
        }
        for (String path : listing.entries) {
            // Only the file name after the last slash is tested. Example: for day D,
            // /aic_metadata/D_cam1 matches, but a file in a subfolder named D does not.
            if (path.substring(path.lastIndexOf('/') + 1).startsWith(day)) {
                files.add(path);
            }
        }
        return files;
    }

    /** The lines of a stored file. */
    public static java.util.LinkedList readFile(app.camera.CameraManager client, String path) throws IOException {
        java.util.LinkedList lines = new java.util.LinkedList();
        // try-with-resources closes the reader, and with it the downloaded stream, even when a
        // read throws. Lines are decoded as UTF-8 and stored without their line ends.
        try (java.io.BufferedReader reader = new java.io.BufferedReader(
                new java.io.InputStreamReader(openFile(client, path), java.nio.charset.StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
        }
        return lines;
    }

    /** Uploads the bitmap as a JPEG under the path (the camera's folder and file name). */
    public static void uploadBitmap(app.camera.CameraManager client, String path, android.graphics.Bitmap bitmap) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        // The whole image is compressed into memory at JPEG quality 90 before the upload starts.
        bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        app.camera.CameraManager upload = new app.camera.CameraManager("/" + path, 11);
        // Uses the preferred path root when one is set, else the fallback.
        upload.secondary = app.storage.DropboxPathRoot.preferred != null
                ? app.storage.DropboxPathRoot.preferred : app.storage.DropboxPathRoot.fallback;
        new app.camera.CameraManager((app.recording.RecordingController) client.secondary, upload)
                .uploadFile(new java.io.ByteArrayInputStream(out.toByteArray()));
    }

    public static java.io.InputStream openFile(app.camera.CameraManager client, String path) {
        // Starts a download of the path through the client's recording controller and returns its
        // stream, which the caller must close.
        return new app.camera.CameraManager((app.recording.RecordingController) client.secondary, path).downloadFile().getInputStream();
    }

    /** The probed camera's device data, service paths and profiles replace the stored camera's. */
    public static void copySettings(Camera from, Camera to) {
        // Fields are assigned by reference, so both cameras share the same profiles object
        // afterwards. The target keeps its own name, user, password and config.
        to.info = from.info;
        to.cameraType = from.cameraType;
        to.servicesPath = from.servicesPath;
        to.deviceInfoPath = from.deviceInfoPath;
        to.profilesPath = from.profilesPath;
        to.streamURIPath = from.streamURIPath;
        to.eventsPath = from.eventsPath;
        to.recordingsPath = from.recordingsPath;
        to.searchRecordingsPath = from.searchRecordingsPath;
        to.replayPath = from.replayPath;
        to.ptzPath = from.ptzPath;
        to.profiles = from.profiles;
    }

    /** The TV start opens the multi-view when "configuration.autostart.multiview" is set. */
    public final boolean hasStartupAction() {
        return PreferenceManager.getDefaultSharedPreferences(getCameraStore().context)
                .getBoolean("configuration.autostart.multiview", false);
    }

    /** The new-feature screen is for users who already have cameras. */
    public final boolean shouldShowNewFeatures() {
        return !getCameraStore().cameras.isEmpty();
    }

    /** The camera whose recordings this device keeps: the first one that records, else the first one. */
    public final Camera getCamera() {
        CameraRegistry store = getCameraStore();
        synchronized (store) {
            // Cameras are scanned in list order, and an empty registry gives null, so callers must
            // check the result.
            for (Camera camera : store.cameras) {
                if (camera.config.eventActionLocalRecording || camera.config.autoStartRecording) {
                    return camera;
                }
            }
            return store.cameras.isEmpty() ? null : store.cameras.get(0);
        }
    }

    /** Keeps the named camera stored (saves the registry when it holds the camera). */
    public final void register(Context context, String name) {
        // An unknown name saves nothing.
        if (getCameraStore().findByName(name) != null) {
            save(context);
        }
    }

    /** The HTTP connections kept for a door station's requests. */
    public static final okhttp3.ConnectionPool doorConnections = new okhttp3.ConnectionPool();

    /** Closing drops the idle door-station connections. */
    public static java.io.Closeable connectionPool() {
        // Returns a method reference, so idle connections are evicted only when close is called,
        // not now. Connections in use are left alone.
        return doorConnections::evictAll;
    }

    /** A Dahua VTO door station. */
    public static boolean isDoorCamera(Camera camera) {
        // The camera's info must be present before the model check runs.
        return camera != null && camera.info != null && camera.isDahuaVto();
    }

    /** Name of the exported camera backup file. */
    public static String backupFileName() {
        // Locale.US keeps the digits ASCII whatever the device language. The stamp is ten digits:
        // two each for year, month, day, hour and minute.
        return "cameraview-backup-" + new SimpleDateFormat("yyMMddHHmm", Locale.US).format(new Date()) + ".acv";
    }

    /**
     * Adds the cameras of a backup (the DES-encrypted export of the web assistant, or plain JSON);
     * cameras whose name is already stored are skipped.
     */
    public final void importCameras(Context context, Reader reader) throws IOException, JSONException {
        String text = readAll(reader).trim();
        // Plain JSON is told apart from an encrypted backup only by a leading [ after trimming;
        // anything else is Base64-decoded and decrypted.
        if (!text.startsWith("[")) {
            text = decryptBackup(text);
        }
        JSONArray array = new JSONArray(text);
        CameraRegistry store = getCameraStore();
        synchronized (store) {
            for (int i = 0; i < array.length(); i++) {
                Camera camera = Camera.fromJson(array.getJSONObject(i));
                // Names are checked against the store as it grows, so when one backup holds two
                // entries with the same name, only the first is added.
                if (store.findByName(camera.name) == null) {
                    store.cameras.add(camera);
                }
            }
        }
        // Saves once, after all cameras are added and outside the lock.
        save(context);
    }

    /** Writes the cameras and the viewer settings ("configuration.*" preferences) as JSON. */
    public final void exportSettings(Writer writer) throws IOException, JSONException {
        CameraRegistry store = getCameraStore();
        JSONObject json = new JSONObject();
        json.put("cameras", store.exportData());
        JSONObject settings = new JSONObject();
        // JSON numbers don't keep the long type, so the long settings are named apart
        JSONArray longs = new JSONArray();
        // Only keys starting with "configuration." are exported; every other preference stays on
        // the device.
        for (Map.Entry<String, ?> entry : PreferenceManager.getDefaultSharedPreferences(store.context).getAll().entrySet()) {
            if (entry.getKey().startsWith("configuration.")) {
                settings.put(entry.getKey(), entry.getValue());
                // Example: a Long setting X with value 5 is written as 5 under settings, and X is
                // added to longs so the import can restore it as a long rather than an int.
                if (entry.getValue() instanceof Long) {
                    longs.put(entry.getKey());
                }
            }
        }
        json.put("settings", settings);
        json.put("longs", longs);
        writer.write(json.toString());
        writer.flush();
    }

    /** Reads what exportSettings wrote: the cameras replace the stored ones, the settings are set. */
    public final void importSettings(Context context, Reader reader) throws IOException, JSONException {
        JSONObject json = new JSONObject(readAll(reader));
        CameraRegistry store = getCameraStore();
        JSONArray cameras = json.optJSONArray("cameras");
        if (cameras != null) {
            synchronized (store) {
                // The stored cameras are cleared and refilled under the lock, then saved. A file
                // with no cameras array leaves them untouched.
                store.cameras.clear();
                store.readJson(cameras);
            }
            save(context);
        }
        JSONObject settings = json.optJSONObject("settings");
        JSONArray longs = json.optJSONArray("longs");
        if (settings != null) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            Iterator<String> keys = settings.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object v = settings.get(key);
                // The order of the type checks matters. Booleans come first, then any number whose
                // key is in longs becomes a long, then ints and longs, other numbers become
                // floats, and the rest become strings. Example: key k with value 5 gives putLong
                // when k is listed in longs, otherwise putInt. The longs test searches the array's
                // JSON text for the quoted key.
                if (v instanceof Boolean) {
                    editor.putBoolean(key, (Boolean) v);
                } else if (v instanceof Number && longs != null && longs.toString().contains(JSONObject.quote(key))) {
                    editor.putLong(key, ((Number) v).longValue());
                } else if (v instanceof Integer) {
                    editor.putInt(key, (Integer) v);
                } else if (v instanceof Long) {
                    editor.putLong(key, (Long) v);
                } else if (v instanceof Number) {
                    editor.putFloat(key, ((Number) v).floatValue());
                } else {
                    editor.putString(key, String.valueOf(v));
                }
            }
            // apply updates the in-memory preferences at once and writes them to disk in the
            // background.
            editor.apply();
            // the next settings load reads the imported values
            core.CameraController.instance = null;
        }
    }

    private static String readAll(Reader reader) throws IOException {
        StringBuilder sb = new StringBuilder();
        char[] buf = new char[4096];
        int n;
        // Reads in 4096-character chunks and stops when read returns -1 at the end of the stream.
        while ((n = reader.read(buf)) > 0) {
            sb.append(buf, 0, n);
        }
        return sb.toString();
    }

    /** Reverses DesCipher.encryptStringWithBuiltinKey: Base64, then the rounds in decrypt order. */
    private static String decryptBackup(String text) throws IOException {
        byte[] data = Base64.decode(text, Base64.DEFAULT);
        DesCipher cipher = new DesCipher(0);
        cipher.initBuiltinKey();
        cipher.encryptMode = true;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] block = new byte[8];
        byte[] result = new byte[8];
        // Data is taken in 8-byte blocks, and a trailing part shorter than 8 bytes is dropped.
        for (int i = 0; i + 8 <= data.length; i += 8) {
            System.arraycopy(data, i, block, 0, 8);
            cipher.processBlock(block, result);
            out.write(result);
        }
        // Decoded with the platform charset, then trimmed so whitespace and control characters at
        // either end are removed.
        return out.toString().trim();
    }
}
