/*
 * Continues adding a camera once its GetServices reply arrives through ServicesCallback.
 * onServices builds a Camera from the entered name, host and credentials plus the service URLs in
 * the reply. It then parks that camera on the adder and sends a device-information request
 * carrying the add-context log. onFailed reports the problem to the adder's call as an ONVIF
 * error.
 */
package discovery;

import android.content.Context;

import app.camera2.Camera;
import app.motion.diff.DiagnosticsLog;
import onvif.OnvifClient;
import onvif.RequestOptions;
import request.DeviceInfoRequest;

/**
 * The ONVIF probe of a camera being added, once the device answered GetServices: the camera
 * record is started from the entered details and the service addresses, then device information
 * is requested (the reply chain of BrandCatalog.handleResponse goes on to the profiles and their
 * stream and snapshot URIs). A reply that is no ONVIF services list goes to the port retry.
 */
public final class ProbeCallback {
    /** DiagnosticsLog kind of the add-context holder (payload context, lock adder, handler session). */
    public static final int ADD_CONTEXT = 40;

    public final CameraAdder adder;
    public final String user;
    public final String password;
    public final String url;
    public final String name;
    public final Context context;
    public final OnvifClient endpoint;
    public final String location;
    public final String originalPassword;

    public ProbeCallback(CameraAdder adder, String user, String password, String url, String name, Context context,
                         OnvifClient endpoint, String location, String originalPassword) {
        this.adder = adder;
        this.user = user;
        this.password = password;
        this.url = url;
        this.name = name;
        this.context = context;
        this.endpoint = endpoint;
        this.location = location;
        this.originalPassword = originalPassword;
    }

    public void onServices(RequestOptions options) {
        // A cancelled add stops here, before any camera is built or any request is sent, so
        // nothing is reported.
        if (this.adder.cancelled) {
            return;
        }
        try {
            Camera camera = new Camera();
            camera.name = this.name;
            camera.ip = Camera.extractHost(this.url);
            camera.user = this.user;
            camera.password = this.password;
            camera.servicesPath = this.endpoint.getDeviceUrl();
            camera.deviceInfoPath = options.deviceUrl;
            camera.profilesPath = options.mediaUrl;
            // The same media URL serves both the profiles request and the stream URI request.
            camera.streamURIPath = options.mediaUrl;
            camera.eventsPath = options.eventsUrl;
            camera.recordingsPath = options.recordingUrl;
            camera.searchRecordingsPath = options.searchUrl;
            camera.replayPath = options.replayUrl;
            camera.ptzPath = options.ptzUrl;
            // The camera is stored on the adder before the request goes out; the failure branch
            // below reports this field.
            this.adder.pendingCamera = camera;
            DiagnosticsLog addContext = new DiagnosticsLog(this.adder.call, this.context, this.adder, ADD_CONTEXT, false);
            this.adder.call.client.sendSoapRequest(this.endpoint, new DeviceInfoRequest(addContext));
        } catch (Exception e) {
            ErrorLogger.getInstance().logException("probe services", e);
            // Any exception, including one thrown while sending, is logged and reported as an add
            // failure with code 0 and the exception's message.
            this.adder.controller.onAddFailed(0, this.adder.pendingCamera, e.getMessage());
        }
    }

    public void onFailed(Exception cause) {
        // A null cause is reported with a fixed message; both cases use code 0 and the probed
        // endpoint.
        this.adder.call.onOnvifError(this.endpoint, 0, cause != null ? cause.getMessage() : "no ONVIF services");
    }
}
