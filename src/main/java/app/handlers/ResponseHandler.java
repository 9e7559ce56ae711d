/*
 * Each reply page of an event search is parsed into RecordingEntry objects, which are appended to
 * the manager's shared list under its lock. The handler then either asks RecordingManager for the
 * next page with the same manager, controller and token, or, once the search has ended, hands the
 * controller a copy of everything collected. The single-argument constructor is for dispatching
 * only and leaves the search fields unset.
 */
package app.handlers;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.camera2.RecordingEntry;
import app.onvif.client.OnvifClient;
import app.onvif.device.OnvifDevice;
import app.recording.RecordingController;
import app.recordings.RecordingManager;
import onvif.TokenRequest;
import request.RequestData;

/**
 * Two roles: the client's dispatcher (dispatch sends a request to a device), and the handler of
 * one page of event search results (kind 2): the recorded events of the page join the manager's
 * list, the next page is asked for while the device is still searching, and the controller gets
 * the whole list once the search is complete.
 */
public final class ResponseHandler implements TokenRequest.Reply {
    /**
     * The pattern is non-greedy and DOTALL, so each Result element, with or without a namespace
     * prefix, is matched on its own even when it spans several lines.
     */
    public static final Pattern RESULT = Pattern.compile("<(?:\\w+:)?Result>(.*?)</(?:\\w+:)?Result>", Pattern.DOTALL);
    public final OnvifClient client;
    public RecordingManager manager;
    public RecordingController controller;
    public Context context;
    public String token;
    public int kind;

    public ResponseHandler(OnvifClient client) {
        this.client = client;
    }

    public ResponseHandler(RecordingManager manager, RecordingController controller, OnvifClient client, Context context, String token, int kind) {
        this.manager = manager;
        this.controller = controller;
        this.client = client;
        this.context = context;
        this.token = token;
        this.kind = kind;
    }

    public void dispatch(OnvifDevice device, RequestData request) {
        client.send(device, request);
    }

    @Override
    public void onReply(OnvifDevice device, String reply) {
        // The reply is lower-cased once so that the token check ignores case.
        String lower = reply.toLowerCase();
        // The search counts as finished on a fault, on an invalid-token reply, or on any
        // SearchState other than Searching. That includes a reply with no SearchState at all,
        // because equalsIgnoreCase(null) is false.
        boolean completed = TokenRequest.isFault(reply) || lower.contains("invalidtoken")
                || !"Searching".equalsIgnoreCase(TokenRequest.textOf(reply, "SearchState"));
        List found = parseEvents(reply);
        // Other pages append to the same list, so the addAll holds the manager's lock.
        synchronized (manager) {
            ((List) manager.items).addAll(found);
        }
        if (!completed) {
            // This asks for the next page and returns; the controller hears nothing until the last
            // page has arrived.
            RecordingManager.requestRecordingDetails(manager, client, context, device, token, controller);
            return;
        }
        // The controller gets a copy, so later changes to the manager's list do not reach it.
        controller.onRecordingsFound(new ArrayList((List) manager.items));
    }

    /** The recorded events of a page: each result's UTC time and recording token. */
    public static List parseEvents(String reply) {
        List entries = new ArrayList();
        Matcher results = RESULT.matcher(reply);
        while (results.find()) {
            String result = results.group(1);
            String time = TokenRequest.textOf(result, "Time");
            String recording = TokenRequest.textOf(result, "RecordingToken");
            // A result is kept only if its Time ends in Z, a RecordingToken is present and an
            // IsRecording item has the value true. Results lacking any of these are skipped
            // silently.
            if (time != null && time.endsWith("Z") && recording != null
                    && result.matches("(?s).*Name=\"IsRecording\"\\s+Value=\"true\".*")) {
                entries.add(new RecordingEntry(time, recording));
            }
        }
        return entries;
    }
}
