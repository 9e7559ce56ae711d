/*
 * Describes one ONVIF SOAP call whose kind picks FindEvents, FindRecordings, a WS-Notification
 * Subscribe, or a PTZ GotoPreset, RemovePreset or SetPreset. A caller fills primary, secondary and
 * holder to suit the kind. buildBody renders the XML payload from those fields, wrapEnvelope
 * supplies the envelope text and getType reports a code for the kind. When the reply arrives,
 * process reads it from the CameraManager's primary field. The search kinds pull out a token and
 * start a search, the subscribe kind hands the parsed reply to its BrandCatalog, and the preset
 * kinds notify a listener.
 */
package onvif;

import app.camera.CameraManager;
import app.camera.DeviceInfo;
import app.camera.LogFormat;

import app.isapi.SubscriptionManager;

import app.motion.diff.DiagnosticsLog;

import app.recording.RecordingController;

import app.onvif.BrandCatalog;

import discovery.ErrorLogger;

import ptz.PresetListener;
import ptz.PtzPreset;

import dorlador.internal.CameraCallbacks;
import dorlador.internal.EventRouter;

import query.SearchParams;

import search.MatchItem;

import soap.Request;

import xml.parser.XmlParserBase;
import xml.parser.XmlResponseParser;

import android.content.Context;

import androidx.appcompat.widget.w1_2;

import java.io.StringReader;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

/**
 * ONVIF SOAP request whose body, envelope and response handling depend on its kind.
 */
public final class OnvifRequest implements Request, ResponseHandler {
    // 0 find events, 1 find recordings, 2 subscribe, 3 goto preset, 4 remove preset, otherwise set preset
    public final int kind;
    /**
     * Meaning depends on kind. For 0 and 1 it is the start Date, for 2 the termination Date, for 3
     * and 4 a PtzPreset, and otherwise the preset name String.
     */
    public Object primary;
    /**
     * The end Date for kinds 0 and 1, the consumer address text for 2, and for the preset kinds
     * the listener (PresetListener, CameraCallbacks or EventRouter) that process notifies.
     */
    public Object secondary;
    /**
     * A DeviceInfo for kind 0, SearchParams for 1 and a BrandCatalog for 2; for the preset kinds
     * it is the profile token String placed in the body.
     */
    public Object holder;

    /**
     * Only kind is fixed here, so primary, secondary and holder must be set before buildBody or
     * process, or their casts fail.
     */
    public OnvifRequest(int kind) {
        this.kind = kind;
    }

    @Override
    public final void process(OnvifClient responder, CameraManager input) {
        switch (this.kind) {
            case 0:
                DeviceInfo device = (DeviceInfo) this.holder;
                // The SearchToken read from the reply goes to MatchItem.run along with the
                // device's engine, dispatcher, context and recording objects and the responder.
                MatchItem.run((MatchItem) device.engine, (BrandCatalog) device.dispatcher, (Context) device.context, responder, parseSearchToken(input), (RecordingController) device.recording);
                return;
            case 1:
                String token = findRecordingToken(input);
                SearchParams params = (SearchParams) this.holder;
                BrandCatalog dispatcher = (BrandCatalog) params.dispatcher;
                // The recording token and the search window are bundled into a w1_2 task, which
                // rides on a kind-1 OnvifRequest2 sent through the same dispatcher, so this reply
                // chains a second SOAP call.
                w1_2 searchTask = new w1_2((MatchItem) params.engine, (Date) params.end, (Date) params.start, dispatcher, (Context) params.context, (RecordingController) params.recording, token);
                OnvifRequest2 request = new OnvifRequest2(1);
                request.state = searchTask;
                request.token = token;
                dispatcher.sendSoapRequest(responder, request);
                return;
            case 2:
                BrandCatalog catalog = (BrandCatalog) this.holder;
                try {
                    // Any parse or processing failure is routed to the SubscriptionManager held in
                    // catalog.primary as its message, so process itself does not throw.
                    catalog.process(responder, new XmlResponseParser(8).parseResponse(input));
                    return;
                } catch (Exception e) {
                    ((SubscriptionManager) catalog.primary).onError(e.getMessage());
                    return;
                }
            case 3:
                invokeGoto(responder, input);
                return;
            case 4:
                invokeRemove(responder, input);
                return;
            default:
                invokeSet(responder, input);
                return;
        }
    }

    private String parseSearchToken(CameraManager response) {
        XmlParserBase holder = new XmlResponseParser(3);
        try {
            String body = (String) response.primary;
            holder.parser.setInput(new StringReader(body));
            // Walks parser events until event 1 (end of document in XmlPullParser numbering),
            // checking each event 2 (start tag) for the SearchToken element; only the first match
            // is used.
            for (holder.eventType = holder.parser.getEventType(); holder.eventType != 1; holder.eventType = holder.parser.next()) {
                if (holder.eventType == 2 && holder.parser.getName().equals("SearchToken")) {
                    // Steps past the start tag so getText returns the element's text, e.g.
                    // <SearchToken>abc</SearchToken> yields "abc".
                    holder.parser.next();
                    return holder.parser.getText();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when no SearchToken element exists or parsing threw; the caller then passes the
        // empty string on.
        return "";
    }

    private String findRecordingToken(CameraManager response) {
        XmlParserBase holder = new XmlResponseParser(5);
        try {
            String body = (String) response.primary;
            holder.parser.setInput(new StringReader(body));
            for (holder.eventType = holder.parser.getEventType(); holder.eventType != 1; holder.eventType = holder.parser.next()) {
                if (holder.eventType == 2 && holder.parser.getName().equals("SearchToken")) {
                    holder.parser.next();
                    return holder.parser.getText();
                }
            }
        } catch (Exception e) {
            // Scans for the same SearchToken element as parseSearchToken, but failures go to
            // DiagnosticsLog under "find recordings" rather than to the stack trace.
            DiagnosticsLog.getLogInstance().appendLog("find recordings", e, true);
        }
        return "";
    }

    /**
     * The reply content is not read; it only forwards the stored preset name, and any exception is
     * caught so process returns normally.
     */
    private void invokeSet(OnvifClient responder, CameraManager response) {
        try {
            ((EventRouter) this.secondary).setPresetName((String) this.primary);
        } catch (Exception e) {
            synchronized (ErrorLogger.class) {
            }
        }
    }

    /**
     * Tells the PresetListener in secondary the name of the preset that was moved to; exceptions
     * are caught here.
     */
    private void invokeGoto(OnvifClient responder, CameraManager response) {
        try {
            ((PresetListener) this.secondary).onPresetToken(((PtzPreset) this.primary).name);
        } catch (Exception e) {
            Objects.toString((PtzPreset) this.primary);
            synchronized (ErrorLogger.class) {
            }
        }
    }

    /**
     * Same as invokeGoto, but the preset name goes to a CameraCallbacks instance.
     */
    private void invokeRemove(OnvifClient responder, CameraManager response) {
        try {
            ((CameraCallbacks) this.secondary).onPresetToken(((PtzPreset) this.primary).name);
        } catch (Exception e) {
            Objects.toString((PtzPreset) this.primary);
            synchronized (ErrorLogger.class) {
            }
        }
    }

    @Override
    public final int getType() {
        // Kinds 0 and 1 report 9, kind 2 reports 7, and every other kind, including 5, reports 11.
        switch (this.kind) {
            case 0:
            case 1:
                return 9;
            case 2:
                return 7;
            case 3:
            case 4:
            case 5:
                return 11;
            default:
                return 11;
        }
    }

    @Override
    public final String buildBody() {
        SimpleDateFormat simpleDateFormat;
        StringBuilder stringBuilder;
        switch (this.kind) {
            case 0:
                // Formats instants in UTC with second precision and no zone suffix or
                // milliseconds, so primary and secondary must be Date values.
                simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                // MaxMatches caps results at 2000 and KeepAliveTime PT40S is an ISO 8601 duration
                // of 40 seconds.
                return "<FindEvents xmlns=\"http://www.onvif.org/ver10/search/wsdl\">\n            <StartPoint>" + simpleDateFormat.format((Date) this.primary) + "</StartPoint>\n            <EndPoint>" + simpleDateFormat.format((Date) this.secondary) + "</EndPoint>\n            <Scope></Scope>\n            <SearchFilter></SearchFilter>\n            <IncludeStartState>false</IncludeStartState>\n            <MaxMatches>2000</MaxMatches>\n            <KeepAliveTime>PT40S</KeepAliveTime>\n        </FindEvents>";
            case 1:
                simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                return "<FindRecordings xmlns=\"http://www.onvif.org/ver10/search/wsdl\">\n            <StartPoint>" + simpleDateFormat.format((Date) this.primary) + "</StartPoint>\n            <EndPoint>" + simpleDateFormat.format((Date) this.secondary) + "</EndPoint>\n            <Scope></Scope>\n            <SearchFilter></SearchFilter>\n            <MaxMatches>2000</MaxMatches>\n            <KeepAliveTime>PT40S</KeepAliveTime>\n        </FindRecordings>";
            case 2:
                DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
                format.setTimeZone(TimeZone.getTimeZone("UTC"));
                String terminationTime = format.format((Date) this.primary);
                StringBuilder stringBuilder2 = new StringBuilder("<Subscribe xmlns=\"http://docs.oasis-open.org/wsn/b-2\"> <ConsumerReference xmlns=\"http://docs.oasis-open.org/wsn/b-2\"> <Address xmlns=\"http://www.w3.org/2005/08/addressing\">http://");
                stringBuilder2.append((String) this.secondary);
                stringBuilder2.append("</Address> </ConsumerReference> <InitialTerminationTime xmlns=\"http://docs.oasis-open.org/wsn/b-2\">");
                stringBuilder2.append(terminationTime);
                // A literal Z is appended after the formatted time to mark it as UTC, since the
                // pattern itself emits no zone.
                stringBuilder2.append("Z </InitialTerminationTime> </Subscribe>");
                return stringBuilder2.toString();
            case 3:
                // With holder "profile1" and a preset token "3" this yields
                // <tptz:GotoPreset><tptz:ProfileToken>profile1</tptz:ProfileToken><tptz:PresetToken>3</tptz:PresetToken></tptz:GotoPreset>
                // plus a newline.
                stringBuilder = new StringBuilder("<tptz:GotoPreset><tptz:ProfileToken>");
                stringBuilder.append((String) this.holder);
                stringBuilder.append("</tptz:ProfileToken><tptz:PresetToken>");
                stringBuilder.append(((PtzPreset) this.primary).token);
                stringBuilder.append("</tptz:PresetToken></tptz:GotoPreset>\n");
                return stringBuilder.toString();
            case 4:
                stringBuilder = new StringBuilder("<tptz:RemovePreset><tptz:ProfileToken>");
                stringBuilder.append((String) this.holder);
                stringBuilder.append("</tptz:ProfileToken><tptz:PresetToken>");
                stringBuilder.append(((PtzPreset) this.primary).token);
                stringBuilder.append("</tptz:PresetToken></tptz:RemovePreset>\n");
                return stringBuilder.toString();
            default:
                // Unlike kinds 3 and 4, SetPreset sends primary as a plain name String instead of
                // reading a PtzPreset token.
                stringBuilder = new StringBuilder("<tptz:SetPreset><tptz:ProfileToken>");
                stringBuilder.append((String) this.holder);
                stringBuilder.append("</tptz:ProfileToken><tptz:PresetName>");
                stringBuilder.append((String) this.primary);
                stringBuilder.append("</tptz:PresetName></tptz:SetPreset>\n");
                return stringBuilder.toString();
        }
    }

    @Override
    public final String wrapEnvelope(String body) {
        String str;
        // Kinds 0 and 1 return null here; default sitting above case 2 does not matter, because
        // Java still matches kind 2 to its own case.
        switch (this.kind) {
            case 0:
            case 1:
                str = null;
                break;
            default:
                // The given text goes between a fixed prefix and suffix passed to
                // LogFormat.concat3; the prefix declares the tptz and tt prefixes used by the PTZ
                // bodies.
                str = LogFormat.concat3("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<soap:Envelope xmlns:soap=\"http://www.w3.org/2003/05/soap-envelope\"\n xmlns:tptz=\"http://www.onvif.org/ver20/ptz/wsdl\"\n xmlns:tt=\"http://www.onvif.org/ver10/schema\">\n<soap:Header>", body, "</soap:Header> <soap:Body>\n");
                break;
            case 2:
                // The subscribe prefix carries the WS-Addressing Action for a notification
                // SubscribeRequest and a MessageID element.
                str = LogFormat.concat3("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://www.w3.org/2003/05/soap-envelope\" xmlns:wsa=\"http://schemas.xmlsoap.org/ws/2004/08/addressing\" xmlns:tns=\"http://schemas.xmlsoap.org/ws/2005/04/discovery\"><soap:Header><wsa:Action>http://docs.oasis-open.org/wsn/bw-2/NotificationProducer/SubscribeRequest</wsa:Action><wsa:MessageID>urn:uuid:%s</wsa:MessageID>\n", body, "</soap:Header><soap:Body>");
                break;
        }
        return str;
    }
}
