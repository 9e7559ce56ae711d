/*
 * Sends pan, tilt, zoom and preset commands to network cameras by building ONVIF SOAP requests
 * from the camera's host, credentials and first profile token, then passing them to the shared
 * session held in client. The same object also carries connection-pool helpers and a
 * text-to-speech shutdown and speak path. One lazily created instance from getInstance holds the
 * shared state. The presets and connections fields start as hash maps keyed by camera name, and
 * fetchPresets reads connections as a cache of preset lists that every preset change clears. Every
 * camera command catches its own exceptions and hands them to ErrorLogger, and continuousMove uses
 * lastMoveTime to throttle itself.
 */
package discovery;

import android.app.Activity;
import android.speech.tts.TextToSpeech;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import dorlador.internal.CameraCallbacks;
import dorlador.internal.EventRouter;
import app.camera2.Camera;
import app.camera2.CameraProfile;
import http.Address;
import httpconnection.CallReference;
import httpconnection.RealCall;
import httpconnection.RealConnection;
import httpplatform.Platform;
import httputil.Util;
import onvif.OnvifClient;
import onvif.RequestOptions;
import geometry.PanTiltVector;
import params.PtzParams;
import ptz.PresetListener;
import ptz.PtzPreset;
import onvif.OnvifRequest;
import onvif.OnvifRequest2;
import core.OnvifSession;
import app.onvif.BrandCatalog;
import text.StringUtils;
import app.motion.diff.TypedValue;

public final class ConnectionPoolHolder {

    /**
     * Cast to OnvifSession each time a request is sent; it is set once, when getInstance first
     * builds the instance.
     */
    public Object client;
    /**
     * Created as a map from camera name to the last preset set, and also read as a TextToSpeech by
     * shutdownTts and speak2.
     */
    public Object presets;
    /**
     * Created as a map from camera name to a cached preset list; tryReuseConnection iterates it as
     * a queue of connections.
     */
    public Object connections;
    public static ConnectionPoolHolder instance = null;
    /**
     * Wall-clock milliseconds of the last move request continuousMove sent, used for its 500 ms
     * throttle; pruneLeakedConnections also subtracts it from its timestamp.
     */
    public long lastMoveTime;
    // OkHttp connection pool role (CallbackDispatcher kind 23): idle keep-alive, task queue, cleanup task.
    public long keepAliveNanos;
    public Object requestState;
    public Object cleanupTask;

    /**
     * Tries counters 1 to 999 in order and returns the first string StringUtils.concat builds from
     * the counter and "acptz" that matches no preset's name in list. Every element must be a
     * PtzPreset. If all 999 are taken it returns "1111".
     */
    public static String nextFreeToken( List list ) {
        String token2;
        int token1 = 1;
        for (; token1 < 1000; token1 ++) {
            token2 = StringUtils.concat(token1,"acptz");
            boolean found = false;
            for (Object object : list) {
                PtzPreset preset = (PtzPreset) object;
                if (token2.equals(preset.name)) {
                    found = true;
                    break;
                }
            }
            if (!found) return StringUtils.concat(token1,"acptz");
        }
        return "1111";
    }

    /**
     * Builds the instance on the first call and fills client, presets and connections before
     * returning it; later calls return the same object.
     */
    public static ConnectionPoolHolder getInstance() {
        if (instance == null) {
            instance = new ConnectionPoolHolder();
            instance.client = new OnvifSession();
            instance.presets = new HashMap();
            instance.connections = new HashMap();
        }
        return instance;
    }

    /**
     * True when the first profile carries a PTZ configuration; the camera needs at least one
     * profile or get(0) throws.
     */
    public static boolean isConfigured( Camera camera ) {
        return ((CameraProfile) camera.profiles.get(0)).ptzConfiguration != null;
    }

    // Inserts zero-width spaces after letters so long alphanumeric text can wrap.
    public static String breakLettersForDisplay( String text ) {
        // Null and strings of five characters or fewer come back unchanged.
        if (text == null||text.length()<=5) return text;
        boolean hasDigit = false;
        for (char ch : text.toCharArray()) if (Character.isDigit(ch)) {
            hasDigit = true; 
            break;
        }
        char lastChar = text.charAt(text.length() - 1);
        // Only text that contains a digit and ends in a letter is changed: "abc123x" gets U+200B
        // after each of a, b, c and x, while "abc123" is returned as is.
        if (hasDigit && Character.isLetter(lastChar)) {
            StringBuilder builder = new StringBuilder();
            for (char ch : text.toCharArray()) {
                builder.append(ch);
                if (Character.isLetter(ch)) builder.append("\u200B");
            }
            return builder.toString();
        }
        return text;
    }

    /**
     * Hands call the first connection that accepts address and entries, holding that connection's
     * lock so the eligibility check and the acquire see the same state. When requireMultiplex is
     * true, only connections with an HTTP/2 connection qualify. Returns false if none match.
     */
    public boolean tryReuseConnection(Address address, RealCall call, List entries, boolean requireMultiplex ) {
        Iterator iterator = ((ConcurrentLinkedQueue) connections).iterator();
        while (iterator.hasNext()) {
            RealConnection conn = (RealConnection) iterator.next();
            synchronized (conn) {
                if ((!requireMultiplex || conn.http2Connection != null) && 
                    conn.isEligible( address, entries )) {
                    call.acquireConnectionNoEvents(conn);
                    return true;
                }
            }
        }
        return false;
    }

    public void fetchPresets( Activity activity, Camera camera, DeviceListListener listener ) {
        try {
            // A non-empty cached list under the camera name is delivered at once with no network
            // call; a null or empty entry falls through to a new request.
            List cached = (List) ((HashMap) connections).get(camera.name);
            if (cached != null && !cached.isEmpty()) {
                listener.onDevicesLoaded( cached );
                return;
            }
            OnvifClient onvif = new OnvifClient(camera.getHost(),camera.user,camera.password);
            (onvif.options = new RequestOptions()).option = camera.requestOption;
            String token = ((CameraProfile) camera.profiles.get(0)).token;
            // Attached as the request's state, it carries this holder, the camera, the listener
            // and the activity with the request.
            PanTiltRange callback = new PanTiltRange(this,camera,listener,activity);
            OnvifRequest2 req = new OnvifRequest2(4);
            req.token = token;
            req.state = callback;
            ((OnvifSession) client).client.sendSoapRequest(onvif,req);
        } catch (Exception e) {
            ErrorLogger.getInstance().logThrowable("ptz preset", e, true);
        }
    }

    /**
     * Sends request kind 3 with the preset and listener. Only if that call does not throw does it
     * record the preset as the camera's latest and clear the preset-list cache for every camera,
     * so the next fetchPresets goes back to the device.
     */
    public void setPreset( Camera camera, PtzPreset preset, PresetListener listener ) {
        try {
            OnvifClient onvif = new OnvifClient(camera.getHost(),camera.user,camera.password);
            (onvif.options = new RequestOptions()).option = camera.requestOption;
            String token = ((CameraProfile) camera.profiles.get(0)).token;
            OnvifRequest req = new OnvifRequest(3);
            req.holder = token;
            req.primary = preset;
            req.secondary = listener;
            ((OnvifSession) client).client.sendSoapRequest(onvif,req);
            ((HashMap) presets).put(camera.name,preset);
            ((HashMap) connections).clear();
        } catch (Exception e) {
            ErrorLogger.getInstance().logThrowable("ptz preset", e, true);
        }
    }

    public void continuousMove( Camera camera, float x, float y ) {
        try {
            long now = System.currentTimeMillis();
            long dur = now - lastMoveTime;
            // Drops the call when fewer than 500 ms have passed since the last sent move: with
            // calls at 0, 300 and 600 ms, only the first and third go out.
            if (dur < 500) return;
            lastMoveTime = System.currentTimeMillis();
            OnvifClient onvif = new OnvifClient(camera.getHost(),camera.user,camera.password);
            (onvif.options = new RequestOptions()).option = camera.requestOption;
            String token = ((CameraProfile) camera.profiles.get(0)).token;
            OnvifRequest2 req = new OnvifRequest2(token);
            PtzParams params = new PtzParams(0);
            params.first = new PanTiltVector();
            params.second = new TypedValue(1);
            float f = camera.config.ptzSpeed;
            PanTiltVector pt = (PanTiltVector) params.first;
            pt.space = "http://www.onvif.org/ver10/tptz/PanTiltSpaces/VelocityGenericSpace";
            // Velocity is scaled by config.ptzSpeed as a percentage. For example, x = 1 with 50 gives
            // 0.5.
            pt.x = x*f/100.0f;
            pt.y = y*f/100.0f;
            TypedValue v = (TypedValue) params.second;
            // Zoom velocity stays zero, so this request moves only pan and tilt.
            v.weight = 0.0f;
            v.label = "http://www.onvif.org/ver10/tptz/ZoomSpaces/VelocityGenericSpace";
            req.state = params;
            ((OnvifSession) client).client.sendSoapRequest(onvif,req);
        } catch (Exception e) {
            ErrorLogger.getInstance().logThrowable("ptz m", e, true);
        }
    }

    // Drops call references that were collected without being closed and
    // returns how many calls still hold the connection.
    public int pruneLeakedConnections(RealConnection connection, long timestamp) {
        byte[] bytes = Util.EMPTY_BYTE_ARRAY;
        ArrayList references = connection.calls;
        int index = 0;
        // index advances only past live references. After a removal the next element shifts into
        // the same slot, so it is checked without advancing.
        for (; index < references.size(); ) {
            Reference ref = (Reference) references.get(index);
            if (ref.get() != null) {
                index++;
                continue;
            }
            CallReference tracking = (CallReference) ref;
            String message = "A connection to "+connection.route.address.url+" was leaked. Did you forget to close a response body?";
            Platform log = Platform.platform;
            Platform.platform.logLeak(tracking.callStackTrace,message);
            references.remove(index);
            // A connection that leaked any call is flagged so that no new exchanges start on it.
            connection.noNewExchanges = true;
            // Once the last reference is gone the connection counts as idle: idleAtNs is set and 0
            // is returned without finishing the loop.
            if (references.isEmpty()) {
                connection.idleAtNs = timestamp-lastMoveTime;
                return 0;
            }
        }
        return references.size();
    }

    /**
     * Sends request kind 4 with the preset and callback, then clears the preset-list cache for
     * every camera; the presets map is left as it was.
     */
    public void removePreset( Camera camera, PtzPreset preset, CameraCallbacks callback ) {
        try {
            OnvifClient onvif = new OnvifClient(camera.getHost(),camera.user,camera.password);
            (onvif.options = new RequestOptions()).option = camera.requestOption;
            String token = ((CameraProfile) camera.profiles.get(0)).token;
            OnvifRequest req = new OnvifRequest(4);
            req.holder = token;
            req.primary = preset;
            req.secondary = callback;
            ((OnvifSession) client).client.sendSoapRequest(onvif,req);
            ((HashMap) connections).clear();
        } catch (Exception e) {
            ErrorLogger.getInstance().logThrowable("rm preset", e, true);
        }
    }

    /**
     * Sends request kind 5 carrying the home string and router, then clears the preset-list cache
     * for every camera.
     */
    public void setHomePosition( Camera camera, String home, EventRouter router ) {
        try {
            OnvifClient onvif = new OnvifClient(camera.getHost(),camera.user,camera.password);
            (onvif.options = new RequestOptions()).option = camera.requestOption;
            String token = ((CameraProfile) camera.profiles.get(0)).token;
            OnvifRequest req = new OnvifRequest(5);
            req.holder = token;
            req.primary = home;
            req.secondary = router;
            ((OnvifSession) client).client.sendSoapRequest(onvif,req);
            ((HashMap) connections).clear();
        } catch (Exception e) {
            ErrorLogger.getInstance().logThrowable("ptz preset", e, true);
        }
    }

    /**
     * Shuts the engine down at most once: presets is set to null afterwards, so a second call
     * finds nothing to do.
     */
    public void shutdownTts() {
        try {
            TextToSpeech tts = (TextToSpeech) presets;
            if (tts != null) {
                tts.shutdown();
                presets = null;
            }
        } catch (Exception e) {
            ErrorLogger.getInstance().logThrowable("tts shut", e, true);
        }
    }

    /**
     * Queues the text with mode 1, TextToSpeech.QUEUE_ADD, at volume "1", the top of the 0 to 1
     * range. The utterance id comes from System.nanoTime so each call gets a distinct id. presets
     * must already hold a TextToSpeech, and nothing here catches a failure.
     */
    public void speak2( String text ) {
        HashMap params = new HashMap();
        params.put("volume","1");
        params.put("utteranceId",String.valueOf(System.nanoTime()));
        ((TextToSpeech)presets).speak(text,1,params);
    }

    /**
     * Sends a continuous move with zero pan and tilt velocity and a zoom velocity of level divided
     * by 20, so level 10 gives 0.5 and level -20 gives -1. Unlike continuousMove, it has no
     * throttle and ignores ptzSpeed.
     */
    public void zoomMove( Camera camera, float level ) {
        try {
            OnvifClient onvif = new OnvifClient(camera.getHost(),camera.user,camera.password);
            (onvif.options = new RequestOptions()).option = camera.requestOption;
            String token = ((CameraProfile) camera.profiles.get(0)).token;
            OnvifRequest2 req = new OnvifRequest2(token);
            PtzParams params = new PtzParams(0);
            params.first = new PanTiltVector();
            PanTiltVector pt = (PanTiltVector) params.first;
            pt.space = "http://www.onvif.org/ver10/tptz/PanTiltSpaces/VelocityGenericSpace";
            pt.x = 0.0f;
            pt.y = 0.0f;
            params.second = new TypedValue(1);
            float clamped = level/20.0f;
            TypedValue v = (TypedValue) params.second;
            v.weight = clamped;
            v.label = "http://www.onvif.org/ver10/tptz/ZoomSpaces/VelocityGenericSpace";
            req.state = params;
            ((OnvifSession) client).client.sendSoapRequest(onvif,req);
        } catch (Exception e) {
            ErrorLogger.getInstance().logThrowable("ptz z", e, true);
        }
    }

    /**
     * Whether the app can watch the camera itself, which the detection sensitivity applies to: its
     * profile has a snapshot address.
     */
    public static boolean supportsPlayback( Camera camera ) {
        // A null camera or one without profiles returns false before getSelectedProfile is
        // reached.
        if (camera == null || camera.profiles.isEmpty()) {
            return false;
        }
        String snapshot = camera.getSelectedProfile().snapshotUri;
        return snapshot != null && !snapshot.isEmpty();
    }
}
