/*
 * Receives the replies of the recordings timeline's requests and passes them on, with kind
 * choosing which fields a callback uses. The first constructor serves kind 7, which turns a search
 * token into a recording-details request. The second serves kind 6, which stores a recording list
 * in the shared RecordingManager and picks the entry to show. The third builds kind 5, which
 * caches a replay URI and pushes it along a chain of callbacks linked by next. Errors go to the
 * listener when one is set, otherwise to the controller.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Context;

import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.camera2.Camera;
import app.camera2.DateFormats;
import app.camera2.RecordingEntry;
import app.onvif.client.OnvifClient;
import app.onvif.device.OnvifDevice;
import app.recording.RecordingController;
import app.recordings.RecordingManager;
import discovery.ErrorLogger;
import discovery.RecordingListener;
import onvif.TokenRequest;

/**
 * Callbacks of the recordings timeline, by kind:
 * 7, a FindEvents reply: its search token starts the paging of the event results;
 * 6, the recordings around an event: they become the manager's list, the one holding the event
 * time is selected, and the listener hears them;
 * 5, a replay URI reply: the URI is cached as "camera:token" and handed to the next callback on
 * the UI thread; a callback with a stream holder plays the URI there.
 */
public final class ResultCallback implements app.ui.tasks.ResultCallback, RecordingListener, TokenRequest.Reply {
    /**
     * Fixed at construction; the third constructor always sets 5, and the other two take it from
     * the caller.
     */
    public final int kind;
    public RecordingManager manager;
    public OnvifClient client;
    public Context context;
    public RecordingController controller;
    public RecordingListener listener;
    public Date eventTime;
    public Camera camera;
    public Activity host;
    public String token;
    /**
     * Next callback of a replay-URI chain; onResult forwards each value to it, so every link of
     * the chain sees the same URI.
     */
    public ResultCallback next;
    public String result;
    /**
     * When set, onResult also hands the URI to it through setStreamUri, which plays it on that
     * holder's activity.
     */
    public app.camera.DeviceInfo stream;

    public ResultCallback(RecordingManager manager, OnvifClient client, Context context, RecordingController controller, int kind, boolean unused) {
        this.kind = kind;
        this.manager = manager;
        this.client = client;
        this.context = context;
        this.controller = controller;
    }

    public ResultCallback(RecordingListener listener, Context context, Date eventTime, Camera camera, int kind) {
        this.kind = kind;
        this.listener = listener;
        this.context = context;
        this.eventTime = eventTime;
        this.camera = camera;
    }

    public ResultCallback(RecordingManager manager, Activity host, Camera camera, String token, ResultCallback next) {
        this.kind = 5;
        this.manager = manager;
        this.host = host;
        this.camera = camera;
        this.token = token;
        this.next = next;
    }

    /** Kind 7: the search token of a FindEvents reply. */
    public void onSearchToken(OnvifDevice device, String searchToken) {
        // A missing or empty token ends the search here and is reported through the controller, so
        // paging never starts with nothing to page.
        if (searchToken == null || searchToken.isEmpty()) {
            controller.onError("no search token");
            return;
        }
        // The controller travels on, so the detail requests report their errors the same way.
        RecordingManager.requestRecordingDetails(manager, client, context, device, searchToken, controller);
    }

    /** Kind 5: the GetReplayUri reply. */
    @Override
    public void onReply(OnvifDevice device, String reply) {
        final String uri = TokenRequest.textOf(reply, "Uri");
        // A reply without a Uri element is logged with the recording token and dropped, so next
        // never hears of it.
        if (uri == null) {
            ErrorLogger.getInstance().logMessage("no replay uri " + token, false);
            return;
        }
        ((HashMap) manager.cache).put(camera.name + ":" + token, uri);
        // The cache key joins camera name and recording token, so camera Front and token REC1 give
        // Front:REC1. The hand-off to next runs on the UI thread because the chain may end at a
        // player.
        host.runOnUiThread(() -> next.onResult(uri));
    }

    public void onResult(String value) {
        // Kept so the value can be read after the chain has run.
        result = value;
        if (stream != null) {
            stream.setStreamUri(value);
        }
        if (next != null) {
            next.onResult(value);
        }
    }

    @Override
    public void onRecordingsFound(List recordings) {
        onRecordings(recordings);
    }

    /** Kind 6: selects the recording that holds the event time, else the last one before it. */
    @Override
    public void onRecordings(List recordings) {
        // The list and the selection go to the shared instance, not to the manager field, which
        // this kind's constructor never sets.
        RecordingManager shared = RecordingManager.getInstance();
        shared.items = recordings;
        // Index 0 is the fallback when no entry starts at or before the event time, or when the
        // list is empty.
        shared.selectedIndex = 0;
        for (int i = 0; i < recordings.size(); i++) {
            try {
                RecordingEntry entry = (RecordingEntry) recordings.get(i);
                // The loop keeps overwriting, so the last entry whose start is not after the event
                // wins. With starts 10:00, 10:30 and 11:00 and an event at 10:45, the index ends
                // at 1.
                if (!DateFormats.timestampFormat().parse(entry.startTime).after(eventTime)) {
                    shared.selectedIndex = i;
                }
            } catch (ParseException e) {
                // An entry whose start cannot be parsed is skipped and never selected.
                ErrorLogger.getInstance().logThrowable("recsel", e, false);
            }
        }
        // The listener hears the list only after the selection is set.
        listener.onRecordings(recordings);
    }

    @Override
    public void removeRecording(String recordingToken) {
        List items = (List) RecordingManager.getInstance().items;
        for (Iterator it = items.iterator(); it.hasNext(); ) {
            // Every entry with this token is removed, not just the first; the iterator's remove
            // keeps the loop valid while the list shrinks.
            if (recordingToken.equals(((RecordingEntry) it.next()).token)) {
                it.remove();
            }
        }
    }

    @Override
    public void onError(String message) {
        // The listener wins when both are set; with neither set, the message is dropped.
        if (listener != null) {
            listener.onError(message);
        } else if (controller != null) {
            controller.onError(message);
        }
    }
}
