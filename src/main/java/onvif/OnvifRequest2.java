/*
 * Builds one ONVIF SOAP request and handles its reply, with the operation picked by kind: 0
 * fetches event search results, 1 fetches recording search results, 2 asks for a replay URI, 3
 * sends a continuous pan/tilt/zoom move, and any higher value requests PTZ presets.
 * wrapInEnvelope, buildPayload and getType describe the outgoing request, and process consumes the
 * raw reply text. process parses that text with an XmlPullParser and passes what it finds to the
 * object held in state, whose class depends on kind. While the device reports more results, kind 0
 * continues through MatchItem.resumeSearch and kind 1 sends another kind-1 request carrying the
 * same search token.
 */
package onvif;

import app.camera.CameraManager;
import app.camera.DeviceInfo;
import app.camera.LogFormat;
import app.camera2.Camera;
import app.camera2.DetectionResult;
import app.camera2.RecordingEntry;
import app.motion.diff.DiagnosticsLog;
import app.motion.diff.TypedValue;
import app.recording.RecordingController;


import xml.parser.XmlParserBase;
import xml.parser.XmlResponseParser;

import onvif.OnvifCommand;

import app.onvif.BrandCatalog;

import geometry.PanTiltVector;

import analytics.Analytics;

import search.MatchItem;

import core.CameraListFragment2;
import discovery.ErrorLogger;
import discovery.PanTiltRange;

import android.content.Context;

import androidx.appcompat.widget.w1_2;


import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import params.PtzParams;

import org.xmlpull.v1.XmlPullParser;


public final class OnvifRequest2 implements OnvifCommand, ResponseHandler {
    /**
     * Kind-specific context, cast wherever it is used: a BrandCatalog for kind 0, a w1_2 for kind
     * 1, a DeviceInfo for kind 2, a PtzParams for kind 3, and a PanTiltRange, which may be null,
     * for any higher kind.
     */
    public Object state;
    /**
     * Chosen once and read by every switch; every value above 3 takes the presets branch.
     */
    public final int kind;
    /**
     * Holds a search token, recording token or profile token depending on kind; buildPayload
     * inserts it into the request body.
     */
    public String token;

    /**
     * Leaves token unset, so it has to be assigned before buildPayload runs; the paging code in
     * process assigns it right after construction.
     */
    public OnvifRequest2(int kind) {
        this.kind = kind;
    }

    /**
     * Shortcut for a continuous-move request with the given profile token; state must still be set
     * to a PtzParams before buildPayload runs.
     */
    public OnvifRequest2(String token) {
        this.kind = 3;
        this.token = token;
    }

    private final void noop(OnvifClient sender, CameraManager reply) {
    }

    @Override
    public final String buildPayload() {
        // Search results are capped at 2000 for events and 1000 for recordings, and WaitTime PT30S
        // lets the device hold the call up to 30 seconds while it gathers results.
        switch (kind) {
            case 0:
                return LogFormat.appendAndBuild(new StringBuilder("<GetEventSearchResults xmlns=\"http://www.onvif.org/ver10/search/wsdl\">\n            <SearchToken>"), token, "</SearchToken>\n            <MinResults>0</MinResults>\n            <MaxResults>2000</MaxResults>\n            <WaitTime>PT30S</WaitTime>\n        </GetEventSearchResults>");
            case 1:
                return LogFormat.appendAndBuild(new StringBuilder("<GetRecordingSearchResults xmlns=\"http://www.onvif.org/ver10/search/wsdl\">\n            <SearchToken>"), token, "</SearchToken>\n            <MinResults>0</MinResults>\n            <MaxResults>1000</MaxResults>\n            <WaitTime>PT30S</WaitTime>\n        </GetRecordingSearchResults>");
            case 2:
                // Requests an RTP-unicast stream over RTSP for the recording named by token.
                return LogFormat.appendAndBuild(new StringBuilder("<GetReplayUri xmlns=\"http://www.onvif.org/ver10/replay/wsdl\">\n            <StreamSetup>\n               <Stream>RTP-Unicast</Stream>\n<Transport><Protocol>RTSP</Protocol></Transport>\n               </StreamSetup>\n            <RecordingToken>"), token, "</RecordingToken>\n        </GetReplayUri>");
            case 3:
                // The velocity comes from state: PtzParams.first is cast to a PanTiltVector for
                // the pan x and tilt y values, and PtzParams.second to a TypedValue whose weight
                // becomes the zoom speed. The PT5S timeout bounds how long the move runs without a
                // new request.
                return "<tptz:ContinuousMove><tptz:ProfileToken>" + token + "</tptz:ProfileToken><tptz:Velocity><tt:PanTilt x=\"" + ((PanTiltVector) ((PtzParams) state).first).x + "\" y=\"" + ((PanTiltVector) ((PtzParams) state).first).y + "\"></tt:PanTilt><tt:Zoom x=\"" + ((TypedValue) ((PtzParams) state).second).weight + "\"></tt:Zoom></tptz:Velocity><tptz:Timeout>PT5S</tptz:Timeout></tptz:ContinuousMove>";
            default:
                // Every kind above 3 requests the presets stored for the profile named by token.
                return LogFormat.appendAndBuild(new StringBuilder("<tptz:GetPresets><tptz:ProfileToken>"), token, "</tptz:ProfileToken></tptz:GetPresets>");
        }
    }

    // Parser event types: 1 = END_DOCUMENT, 2 = START_TAG, 3 = END_TAG
    @Override
    public final void process(OnvifClient sender, CameraManager reply) {
        // Branches on kind, reads reply.primary as the response XML and reports to the object in
        // state. In kinds 0 to 2 a parse error is logged and parsing stops, but whatever was
        // gathered up to that point is still passed on.
        boolean isSearchStateCompleted;
        DetectionResult detectionResult;
        boolean hasMoreRecordings;
        String nextRecordingToken;
        String earliestRecording;
        String token;
        switch (this.kind) {
            case 0:
                XmlParserBase pp = new XmlResponseParser(4);
                XmlPullParser xpp3 = pp.parser;
                List earliestRecordings2 = new ArrayList();
                token = null;
                nextRecordingToken = null;
                isSearchStateCompleted = false;
                hasMoreRecordings = false;
                // Stays null unless the fault check fires, which is how the code after the try
                // tells a faulted reply apart from a parsed one.
                detectionResult = null;
                try {
                    // A SOAP fault element or "invalidtoken", in any case, is treated as a
                    // finished faulted search with no items and is never parsed.
                    if (TokenRequest.isFault((String) reply.primary) || ((String) reply.primary).toLowerCase().contains("invalidtoken")) {
                        detectionResult = new DetectionResult(true, new LinkedList<>());
                    } else {
                        xpp3.setInput(new StringReader((String) reply.primary));
                        for (int eventType = xpp3.getEventType(); eventType != 1; eventType = xpp3.next()) {
                            // Completed marks the search as done and Searching means more results
                            // will follow; any other text leaves both flags false.
                            if (eventType == 2 && xpp3.getName().equals("SearchState")) {
                                xpp3.next();
                                String searchState = xpp3.getText();
                                if ("Completed".equalsIgnoreCase(searchState)) {
                                    isSearchStateCompleted = true;
                                } else if ("Searching".equalsIgnoreCase(searchState)) {
                                    hasMoreRecordings = true;
                                }
                            } else if (eventType == 2 && xpp3.getName().equals("Result")) {
                                // Records whether this Result carried an IsRecording item set to
                                // true; it starts false for each Result.
                                boolean give = false;
                                xpp3.next();
                                pp.eventType = xpp3.getEventType();
                                // Walks the Result subtree until its end tag; the enclosing for
                                // loop then advances past that tag.
                                while (true) {
                                    if (pp.eventType == 1) {
                                        break;
                                    } else if (pp.eventType == 2 && xpp3.getName().equals("RecordingToken")) {
                                        xpp3.next();
                                        nextRecordingToken = xpp3.getText();
                                    } else if (pp.eventType == 2 && xpp3.getName().equals("Time")) {
                                        xpp3.next();
                                        token = xpp3.getText();
                                    } else if (pp.eventType == 3 && xpp3.getName().equals("Result")) {
                                        // A Result becomes an entry only if it has a recording
                                        // token, a Time text ending in Z and the IsRecording flag.
                                        // For example, a time ending in 10:00:00Z is kept, while
                                        // one ending in 10:00:00+01:00 is dropped.
                                        if (nextRecordingToken == null || token == null || !give || !token.endsWith("Z")) {
                                            break;
                                        }
                                        earliestRecordings2.add(new RecordingEntry(token, nextRecordingToken));
                                        break;
                                    } else if (pp.eventType == 2 && xpp3.getName().equals("SimpleItem")) {
                                        int count = xpp3.getAttributeCount();
                                        // Accepts the usual form Name="IsRecording" Value="true"
                                        // when those are the first two attributes; the loop below
                                        // also accepts an attribute literally named IsRecording
                                        // with the value true.
                                        if (count >= 2 && "Name".equals(xpp3.getAttributeName(0)) && "IsRecording".equals(xpp3.getAttributeValue(0)) && "Value".equals(xpp3.getAttributeName(1)) && "true".equals(xpp3.getAttributeValue(1))) {
                                            give = true;
                                        }
                                        for (int i = 0; i < count; i++) {
                                            if ("IsRecording".equals(xpp3.getAttributeName(i)) && "true".equals(xpp3.getAttributeValue(i))) {
                                                give = true;
                                            }
                                        }
                                    }
                                    pp.eventType = xpp3.next();
                                }
                            }
                        }
                    }
                } catch (Exception ex) {
                    // Items and flags collected before the failure still reach the code below.
                    DiagnosticsLog.getLogInstance().appendLog("find events", (Throwable) ex, true);
                }
                if (detectionResult == null) {
                    detectionResult = new DetectionResult(isSearchStateCompleted, earliestRecordings2);
                    detectionResult.searching = hasMoreRecordings;
                }
                BrandCatalog catalog = (BrandCatalog) state;
                RecordingController controller = (RecordingController) catalog.controller;
                try {
                    // When entries arrived or the device is still searching, they are merged in
                    // and the search continues through resumeSearch, skipping the final sort and
                    // controller callback.
                    if (!detectionResult.faulted && (!detectionResult.items.isEmpty() || detectionResult.searching)) {
                        ((List) ((MatchItem) catalog.matchItem).items).addAll(MatchItem.mergeItems((MatchItem) catalog.matchItem, detectionResult.items));
                        MatchItem.resumeSearch((MatchItem) catalog.matchItem, (BrandCatalog) catalog.client, (Context) catalog.context, sender, (String) catalog.token, (RecordingController) catalog.controller);
                        return;
                    }
                    // Reached for a faulted search or a finished search with no new entries, so
                    // this is the final page; an empty result list also resets pageIndex to 0.
                    if (((List) ((MatchItem) catalog.matchItem).items).isEmpty()) {
                        ((MatchItem) catalog.matchItem).pageIndex = 0;
                    }
                    ((List) ((MatchItem) catalog.matchItem).items).addAll(MatchItem.mergeItems((MatchItem) catalog.matchItem, detectionResult.items));
                    List displayed = (List) ((MatchItem) catalog.matchItem).items;
                    // Sorted with CameraListFragment2(3) as the comparator, merged again, and then
                    // passed to the controller as a new ArrayList, so later changes to items do
                    // not reach the controller.
                    Collections.sort(displayed, new CameraListFragment2(3));
                    ((MatchItem) catalog.matchItem).items = MatchItem.mergeItems((MatchItem) catalog.matchItem, displayed);
                    controller.onRecordingsFound(new ArrayList<>((List) ((MatchItem) catalog.matchItem).items));
                } catch (Exception ex2) {
                    // A failure in the merge or the callback is reported to the controller with
                    // the exception message instead of results.
                    ErrorLogger.getInstance().logThrowable("onfndevres", (Throwable) ex2, true);
                    controller.removeRecording(ex2.getLocalizedMessage());
                }
                return;
            case 1:
                XmlParserBase pp2 = new XmlResponseParser(6);
                XmlPullParser xpp4 = pp2.parser;
                List recordingEntries = new ArrayList();
                isSearchStateCompleted = false;
                hasMoreRecordings = false;
                detectionResult = null;
                nextRecordingToken = null;
                earliestRecording = null;
                String latestRecording = null;
                try {
                    // Only a SOAP fault produces the empty faulted result here; any other reply is
                    // parsed.
                    if (TokenRequest.isFault((String) reply.primary)) {
                        detectionResult = new DetectionResult(true, new LinkedList<>());
                    } else {
                        xpp4.setInput(new StringReader((String) reply.primary));
                        int eventType3 = xpp4.getEventType();
                        while (true) {
                            if (eventType3 != 1) {
                                // As in kind 0, Completed and Searching set the done and
                                // more-results flags, but Completed must match case exactly here.
                                if (eventType3 == 2 && xpp4.getName().equals("SearchState")) {
                                    xpp4.next();
                                    String searchState = xpp4.getText();
                                    if ("Completed".equals(searchState)) {
                                        isSearchStateCompleted = true;
                                    } else if ("Searching".equalsIgnoreCase(searchState)) {
                                        hasMoreRecordings = true;
                                    }
                                } else if (eventType3 == 2 && xpp4.getName().equals("RecordingInformation")) {
                                    xpp4.next();
                                    pp2.eventType = xpp4.getEventType();
                                    while (pp2.eventType != 1) {
                                        if (pp2.eventType == 2 && xpp4.getName().equals("RecordingToken")) {
                                            xpp4.next();
                                            nextRecordingToken = xpp4.getText();
                                        } else if (pp2.eventType == 2 && xpp4.getName().equals("EarliestRecording")) {
                                            xpp4.next();
                                            earliestRecording = xpp4.getText();
                                        } else if (pp2.eventType == 2 && xpp4.getName().equals("LatestRecording")) {
                                            xpp4.next();
                                            latestRecording = xpp4.getText();
                                        } else if (pp2.eventType == 3 && xpp4.getName().equals("RecordingInformation")) {
                                            if (nextRecordingToken != null && earliestRecording != null) {
                                                // The latest time may still be null here; the true
                                                // flag marks the entry as scheduled, which is what
                                                // the expansion loop below checks.
                                                recordingEntries.add(new RecordingEntry(earliestRecording, latestRecording, nextRecordingToken, true));
                                            }
                                            earliestRecording = null;
                                            latestRecording = null;
                                        }
                                        pp2.eventType = xpp4.next();
                                    }
                                }
                                eventType3 = xpp4.next();
                            } else {
                                break;
                            }
                        }
                    }
                } catch (Exception ex3) {
                    DiagnosticsLog.getLogInstance().appendLog("find rec result", (Throwable) ex3, true);
                }
                if (detectionResult == null) {
                    detectionResult = new DetectionResult(isSearchStateCompleted, recordingEntries);
                    detectionResult.searching = hasMoreRecordings;
                }
                List<RecordingEntry> resultItems = detectionResult.items;
                w1_2 searchRequest = (w1_2) state;
                RecordingController controller2 = (RecordingController) searchRequest.e;
                BrandCatalog onvifClient = (BrandCatalog) searchRequest.d;
                try {
                    List outputItems = new LinkedList();
                    // Only scheduled entries are expanded, each through expandRecording with the
                    // Date values from b and c.
                    for (RecordingEntry item : resultItems) {
                        if (item.scheduledRecording) {
                            outputItems.addAll(MatchItem.expandRecording((MatchItem) searchRequest.g, item, (Date) searchRequest.b, (Date) searchRequest.c));
                        }
                    }
                    ((List) ((MatchItem) searchRequest.g).items).addAll(outputItems);
                    // Same paging rule as kind 0: a search that has not faulted continues while
                    // the device is still searching or the page returned entries.
                    if (!detectionResult.faulted && (detectionResult.searching || !resultItems.isEmpty())) {
                        // Fetch the next page of results with the same search token
                        String searchToken = (String) searchRequest.f;
                        // The new w1_2 carries the same search context, so the next reply comes
                        // back into this branch and keeps adding to the same MatchItem.
                        w1_2 nextRequest = new w1_2((MatchItem) searchRequest.g, (Date) searchRequest.b, (Date) searchRequest.c, onvifClient, (Context) searchRequest.a_3, controller2, searchToken);
                        OnvifRequest2 nextPage = new OnvifRequest2(1);
                        nextPage.state = nextRequest;
                        nextPage.token = searchToken;
                        onvifClient.sendSoapRequest(sender, nextPage);
                        return;
                    }
                    // Runs on the final page and also from the catch block below, so the search is
                    // always closed out even when handling fails.
                    MatchItem.finishSearch((MatchItem) searchRequest.g, onvifClient, (Context) searchRequest.a_3, (Date) searchRequest.b, (Date) searchRequest.c, controller2, sender);
                } catch (Exception ex4) {
                    ErrorLogger.getInstance().logThrowable("frecres", (Throwable) ex4, true);
                    MatchItem.finishSearch((MatchItem) searchRequest.g, onvifClient, (Context) searchRequest.a_3, (Date) searchRequest.b, (Date) searchRequest.c, controller2, sender);
                }
                return;
            case 2:
                XmlParserBase pp3 = new XmlResponseParser(7);
                XmlPullParser xpp5 = pp3.parser;
                // An empty string means no Uri was found; it is also what remains if parsing fails
                // before a Uri element.
                token = "";
                try {
                    xpp5.setInput(new StringReader((String) reply.primary));
                    pp3.eventType = xpp5.getEventType();
                    while (true) {
                        if (pp3.eventType != 1) {
                            // Only the first Uri element is used; the loop stops as soon as it is
                            // read.
                            if (pp3.eventType == 2 && xpp5.getName().equals("Uri")) {
                                xpp5.next();
                                token = xpp5.getText();
                                break;
                            } else {
                                pp3.eventType = xpp5.next();
                            }
                        } else {
                            break;
                        }
                    }
                } catch (Exception ex5) {
                    DiagnosticsLog.getLogInstance().appendLog("reply uri resp", (Throwable) ex5, true);
                }
                DeviceInfo info = (DeviceInfo) this.state;
                try {
                    // An empty URI is neither cached nor applied. Otherwise it is stored under the
                    // camera name, a colon and the profile (camera Lobby and profile P1 give the
                    // key Lobby:P1) and set as the stream URI.
                    if (token.isEmpty()) {
                        Analytics.getInstance().getClass();
                    } else {
                        ((HashMap) ((MatchItem) info.matchItem).cache).put(((Camera) info.camera).name + ":" + ((String) info.profile), token);
                        ((DeviceInfo) info.deviceInfo).setStreamUri(token);
                    }
                } catch (Exception e) {
                    ErrorLogger.getInstance().logThrowable("onrepfound", (Throwable) e, true);
                }
            case 3:
                return;
            default:
                try {
                    // With no PanTiltRange in state, the reply is not parsed at all.
                    if (((PanTiltRange) this.state) != null) {
                        ((PanTiltRange) this.state).onPresets(new XmlResponseParser(9).parsePresets(reply));
                    }
                } catch (Exception e2) {
                    synchronized (ErrorLogger.class) {
                    }
                    // On a parse failure the listener still gets a callback, with an empty preset
                    // list.
                    if (((PanTiltRange) this.state) != null) {
                        ((PanTiltRange) this.state).onPresets(new LinkedList());
                        return;
                    }
                    return;
                }
        }
    }

    @Override
    public final int getType() {
        // Kinds 0 and 1 share code 9, kind 2 uses 10, and kind 3 and every higher kind use 11.
        switch (kind) {
            case 0:
                return 9;
            case 1:
                return 9;
            case 2:
                return 10;
            case 3:
                return 11;
            default:
                return 11;
        }
    }

    @Override
    public final String wrapInEnvelope(String soapHeader) {
        // Kinds 0 to 2 return null. The PTZ kinds get a prefix that declares the soap, tptz and tt
        // namespaces and places soapHeader inside Header. The text ends right after the opening
        // Body tag, so the payload and the closing tags have to follow it.
        switch (kind) {
            case 0:
            case 1:
            case 2:
                return null;
            case 3:
                return LogFormat.concat3("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<soap:Envelope xmlns:soap=\"http://www.w3.org/2003/05/soap-envelope\"\n xmlns:tptz=\"http://www.onvif.org/ver20/ptz/wsdl\"\n xmlns:tt=\"http://www.onvif.org/ver10/schema\">\n<soap:Header>", soapHeader, "</soap:Header> <soap:Body>\n");
            default:
                return LogFormat.concat3("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<soap:Envelope xmlns:soap=\"http://www.w3.org/2003/05/soap-envelope\"\n xmlns:tptz=\"http://www.onvif.org/ver20/ptz/wsdl\"\n xmlns:tt=\"http://www.onvif.org/ver10/schema\">\n<soap:Header>", soapHeader, "</soap:Header> <soap:Body>\n");
        }
    }
}
