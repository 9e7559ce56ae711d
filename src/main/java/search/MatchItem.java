/*
 * Holds the state of one search while it is paged: the collected entries, how many pages have been
 * asked for, and a cache of replay URIs. run resets the page count and asks for the first page.
 * resumeSearch increments the count and sends a request for the token, with this object attached
 * as the request's state. expandRecording clips a recording to the date range. finishSearch
 * removes repeats, sorts the entries by start and hands a copy to the controller.
 */
package search;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

import app.camera2.DateFormats;
import app.camera2.RecordingEntry;
import app.onvif.BrandCatalog;
import app.recording.RecordingController;
import core.CameraListFragment2;
import onvif.OnvifClient;
import onvif.OnvifRequest2;

/**
 * Collects the entries of one ONVIF recording or event search, page by page.
 */
public final class MatchItem {
    public List items = new ArrayList();
    public int pageIndex;
    // Replay URIs by "<camera>:<profile>".
    public HashMap cache = new HashMap();

    // The entries without repeats, in their order.
    public static List mergeItems(MatchItem search, List found) {
        // LinkedHashSet keeps the first copy of each entry that compares equal, in its original
        // position, so [a, b, a] becomes [a, b]. What counts as a repeat depends on the entries'
        // equals and hashCode.
        return new ArrayList(new LinkedHashSet(found));
    }

    // Starts the event search results paging for a FindEvents search token.
    public static void run(MatchItem search, BrandCatalog sender, Context context, OnvifClient device, String token,
            RecordingController controller) {
        // Reset so that each new search counts its pages from one, because resumeSearch increments
        // before it sends.
        search.pageIndex = 0;
        resumeSearch(search, sender, context, device, token, controller);
    }

    // Asks the device for the next page of event search results.
    public static void resumeSearch(MatchItem search, BrandCatalog sender, Context context, OnvifClient device, String token,
            RecordingController controller) {
        search.pageIndex++;
        // A new BrandCatalog for each page carries the search, sender, context, token and
        // controller as the request's state.
        BrandCatalog page = new BrandCatalog(0, false);
        page.matchItem = search;
        page.client = sender;
        page.context = context;
        page.token = token;
        page.controller = controller;
        OnvifRequest2 request = new OnvifRequest2(0);
        request.state = page;
        request.token = token;
        sender.sendSoapRequest(device, request);
    }

    // The part of a recording that lies in the date range, or nothing when they do not overlap.
    public static List expandRecording(MatchItem search, RecordingEntry recording, Date from, Date to) throws ParseException {
        List list = new ArrayList();
        SimpleDateFormat format = DateFormats.timestampFormat();
        // from and to may arrive in either order; min and max always make start the earlier time.
        long start = Math.min(from.getTime(), to.getTime());
        long end = Math.max(from.getTime(), to.getTime());
        // A start or end time that does not match the timestamp format throws ParseException to
        // the caller.
        long earliest = format.parse(recording.startTime).getTime();
        // A recording with no end time is treated as running to the end of the range.
        long latest = recording.endTime != null ? format.parse(recording.endTime).getTime() : end;
        // Ranges that only touch still count as overlapping: a latest equal to start gives a
        // zero-length entry.
        if (latest < start || earliest > end) {
            return list;
        }
        // Example: a recording from 10:00 to 12:00 with a range from 11:00 to 13:00 gives one
        // entry from 11:00 to 12:00, with the recording's token and true.
        list.add(new RecordingEntry(format.format(new Date(Math.max(earliest, start))),
                format.format(new Date(Math.min(latest, end))), recording.token, true));
        return list;
    }

    // The recording search is over: the entries, sorted by start, go to the controller.
    public static void finishSearch(MatchItem search, BrandCatalog sender, Context context, Date from, Date to,
            RecordingController controller, OnvifClient device) {
        // Repeats are removed first. The list is then sorted with CameraListFragment2 kind 3 and
        // stored back, so later reads of items see the final order.
        List found = mergeItems(search, search.items);
        Collections.sort(found, new CameraListFragment2(3));
        search.items = found;
        // The controller gets a copy, so changes it makes to its list do not change search.items.
        controller.onRecordingsFound(new ArrayList(found));
    }
}
