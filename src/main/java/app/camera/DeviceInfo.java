/*
 * Holds the data or the wiring of several unrelated callbacks in one type, with kind telling which
 * slots are filled and which methods act. The six-argument constructor fills the slots for kinds
 * 16 and 18, and the guidance constructor fills those for guided steps. Kind 16 answers camera add
 * results by updating the stored camera and leaving a CacheEntry for the web assistant's waiting
 * page. Kind 18 clears its owner's socket and forwards monitor events, and setStreamUri plays a
 * replay URI on the host activity.
 */
package app.camera;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.leanback.widget.GuidanceStylist;

import app.camera.assist.AddCameraAssist;
import app.camera.assist.CacheEntry;
import app.camera2.Camera;
import app.camera4.CameraTaskHandler;
import app.motion.diff.CameraTask;
import app.motion.diff.MonitorPanel;
import app.motion.diff.SnapshotListener;
import briravia.MessageUtils;
import discovery.AppComponents;
import discovery.CameraController;
import discovery.ErrorLogger;

/**
 * R8-merged holder, by kind:
 * 8 the guidance (title, description, breadcrumb, icon) of a TV guided step;
 * 12 a camera's device information (manufacturer, model, firmware, hardware id);
 * 15 a recording to play (host = the player's activity, player, camera, uri = the clock time that
 * the recording starts at);
 * 16 the add listener of the web assistant's camera refresh (owner = AddCameraAssist,
 * first = AppComponents, camera = the stored camera, uri = the operation id);
 * 18 the event monitor's listener of new and merged events (owner = its CameraTaskHandler,
 * first = settings provider, second = host = activity, listener = the monitor's dispatcher).
 * Other callers use it as a context holder of named slots.
 */
public class DeviceInfo extends GuidanceStylist.Guidance implements CameraController, SnapshotListener {
    /**
     * Fixed per instance; onCameraAdded and onAddFailed do nothing unless it is 16.
     */
    public final int kind;

    /**
     * Typed Object, so toString prints whatever the caller stored here, or null.
     */
    public Object manufacturer;
    public Object model;
    public Object firmware;
    public Object hardwareId;
    public Object serialNumber;

    /**
     * Generic slots whose meaning depends on kind. Code reading them casts to the type that kind
     * implies, so a slot filled with the wrong type fails at the cast.
     */
    public Object owner;
    public Object first;
    public Object second;
    public Object listener;
    public Object monitor;
    public Object host;
    public Object camera;
    public Object profile;
    public Object player;
    public Object uri;
    public Object context;
    public Object engine;
    public Object dispatcher;
    public Object recording;
    public Object matchItem;
    public Object deviceInfo;

    public DeviceInfo(int kind, boolean unused) {
        // The guidance parts stay null; this constructor serves the holder roles only.
        super(null, null, null, null);
        this.kind = kind;
    }

    public DeviceInfo(Object owner, Object first, Object second, Object third, int kind, boolean unused) {
        super(null, null, null, null);
        this.kind = kind;
        this.owner = owner;
        this.first = first;
        // Kind 16 reads second as the camera and third as the operation id. Every other kind
        // stores second both as second and as host, so kind 18 can cast host to Activity, and
        // stores third as listener.
        if (kind == 16) {
            this.camera = second;
            this.uri = third;
        } else {
            this.second = second;
            this.host = second;
            this.listener = third;
        }
    }

    /** Guidance of a guided step. */
    public DeviceInfo(String title, String description, String breadcrumb, Drawable icon, int kind) {
        super(title, description, breadcrumb, icon);
        this.kind = kind;
    }

    /** The replay URI found for a recording plays on the player from its clock time (MultiTaskRunnable kind 15). */
    public void setStreamUri(String uri) {
        ((android.app.Activity) this.host).runOnUiThread(new app.ui.tasks.MultiTaskRunnable(this, 15, uri, false));
    }

    /** Refresh (kind 16): the probed camera's data replaces the stored camera's, then all are saved. */
    @Override
    public void onCameraAdded(Camera probed) {
        if (this.kind != 16) {
            return;
        }
        AddCameraAssist assist = (AddCameraAssist) this.owner;
        CacheEntry entry = new CacheEntry();
        try {
            Camera stored = (Camera) this.camera;
            AppComponents components = (AppComponents) this.first;
            // The probe stored its camera as a new one; only the refreshed camera stays.
            if (probed != stored) {
                // The list change is made while holding the store's monitor; when probed is the
                // stored object itself, nothing is removed.
                synchronized (components.getCameraStore()) {
                    components.getCameraStore().cameras.remove(probed);
                }
            }
            // Settings flow from probed into stored, so stored keeps its place in the store and
            // takes the refreshed values before the save.
            AppComponents.copySettings(probed, stored);
            components.save((Context) assist.appContext);
            // A non-null path marks success. statusCode stays 0 here, so readers must test path
            // rather than the status.
            entry.path = stored.name;
        } catch (Exception e) {
            ErrorLogger.getInstance().logException("refresh camera", e);
            // A failure in the removal, the copy or the save lands here, and String.valueOf turns
            // a null message into the text null.
            entry.statusCode = 0;
            entry.body = String.valueOf(e.getMessage());
        }
        // Reached on success and failure alike, so the waiting page always gets an entry under the
        // operation id.
        assist.pendingResults.put(this.uri, entry);
    }

    @Override
    public void onAddFailed(int code, Camera camera, String message) {
        if (this.kind != 16) {
            return;
        }
        // path stays null, which marks the failure; the code and message come straight from the
        // add attempt.
        CacheEntry entry = new CacheEntry();
        entry.statusCode = code;
        entry.body = message;
        ((AddCameraAssist) this.owner).pendingResults.put(this.uri, entry);
    }

    /**
     * Kind 18: a new event. The event list is read again and the event monitor shows the event's
     * picture (CameraTask kind 13), the no-snapshot icon without one.
     */
    @Override
    public void onBitmap(MonitorPanel event, Bitmap bitmap) {
        ((CameraTaskHandler) this.owner).socket = null;
        // host must be an Activity, as the non-16 constructor path sets it. The task runs on the
        // UI thread and carries the fallback icon for events that have no picture.
        Activity activity = (Activity) this.host;
        activity.runOnUiThread(new CameraTask(this, event, bitmap, MessageUtils.getDrawable(activity, 2131165404)));
    }

    /** Kind 18: events of other devices were merged; the event monitor reloads its list. */
    @Override
    public void onDone() {
        ((CameraTaskHandler) this.owner).socket = null;
        ((SnapshotListener) this.listener).onDone();
    }

    @Override
    public String toString() {
        // Shows only the four device-information slots, whatever the kind.
        return "DeviceInfo{manufacturer='" + this.manufacturer + "', model='" + this.model + "', firmware='"
                + this.firmware + "', hardwareId='" + this.hardwareId + "'}";
    }
}
