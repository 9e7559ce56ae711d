/*
 * Serves the HTML pages of a camera setup wizard from raw resource templates, filling their
 * placeholders with localized strings, form values and one row per camera or device, and routes
 * each request by path prefix in serve. Long operations such as discovery, adding and probing are
 * started with a callback that is handed this server and a time-stamped operation id. The request
 * thread then polls pendingResults or completedOperations once a second until an entry for that id
 * appears or a deadline passes. State carried from one request to the next lives in fields: the
 * discovered device list, whose indexes are written into row links; the form values kept for the
 * ONVIF and brand/model steps; and the lazily loaded templates.
 */
package app.camera.assist;

import app.camera.DeviceInfo;

import httpd.HttpRequest;
import httpd.HttpResponse;
import httpd.HttpResponses;
import httpd.HttpStatus;

import app.onvif.BrandCatalog;

import analytics.Analytics;

import discovery.AppComponents;
import discovery.CameraAdder;
import discovery.CameraDefaults;
import discovery.DeviceKey;
import discovery.ErrorLogger;

import app.motion.diff.DiagnosticsLog;

import app.build.AppBuild;

import catalog.CameraModel;

import app.camera2.Camera;
import app.camera2.CameraConfig;
import app.camera2.CameraProfile;
import app.camera2.CameraRegistry;

import text.StringUtils;

import app.isapi.CameraValidator;

import o3.DesCipher;

import com.jaldario.ap.dorlador.R;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;

/**
 * Web pages of the camera setup wizard: discovery, adding cameras by
 * brand/model, RTSP or ONVIF, camera settings, import/export of the
 * configuration and the customer support pages.
 */
public final class AddCameraAssist extends WebServer {
    /** How long discovery waits for its results. */
    private static final long OPERATION_TIME = 40000;
    /** How long an add or refresh operation is awaited. */
    private static final long VERIFY_TIME = 10000;
    /**
     * Placeholder that form templates carry for their target path; each page replaces it with the
     * path serve routes to the next step, for example /submit_add_rtsp on the generic add page.
     */
    private static final String ACTION_KEY = "{action}";
    /**
     * Request parameter holding the camera name; the add, settings, remove, save and refresh
     * handlers all read it, while a rename arrives separately in camera_new_name_param.
     */
    private static final String CAMREF = "camera_name_param";

    /**
     * Results of add and probe operations, keyed by operation id and holding CacheEntry values; a
     * non-null path marks success, otherwise statusCode, contentType and body describe the failure
     * for resultMessage.
     */
    public final HashMap pendingResults = new HashMap();
    /**
     * Set by /submit_progress_add_onvif or addDiscoveredCamera and read by the next
     * /submit_add_onvif; if nothing set it, addOnvifCamera receives null, its first lookup throws,
     * and the request ends on the generic error page.
     */
    public HashMap pendingParams;// form values kept for /submit_add_onvif
    /**
     * Ids of finished discovery runs; discoveryPage waits for its own id here rather than in
     * pendingResults.
     */
    public final HashSet completedOperations = new HashSet();

    /**
     * Created and loaded on first use by brandCatalog() and reused by addCameraBrandModel; the
     * brand and model list pages build their own catalog per request instead.
     */
    public BrandCatalog brandCatalog;

    /**
     * Passes the context and 5566 through to WebServer unchanged.
     */
    public AddCameraAssist(Context context) {
        super(context, 5566);
    }

    /**
     * The page and row template fields below are each read from their raw resource on first use
     * and kept for the life of the server, so text localized at load time keeps the language that
     * was active then.
     */
    public String addMenuPage;
    public String cameraListPage;
    public String discoveryPage;
    public String discoveryRowPage;
    /**
     * One-shot copy of the request arguments made by brandListPage; brandModelForm reads
     * cameraAddress and cameraName from it to prefill its form and then sets it back to null.
     */
    public HashMap pendingFormParams;
    public String brandListPage;
    public String modelListPage;
    public String discoveryRowTemplate;
    public String onvifAddPage;
    public String genericAddPage;
    public String modelRowTemplate;
    public String brandRowTemplate;
    public String settingsRowTemplate;
    public String profileFormTemplate;
    public String importPage;
    public String helpPage;
    public String operationErrorForm;
    public String operationErrorDiscoveryForm;
    /**
     * When true, a path matching no route shows the add menu instead of the camera list; nothing
     * in this class sets it, so it stays false unless set from outside.
     */
    public boolean showMenuByDefault;

    /**
     * Option row template for the profile selects, loaded by profileOptions on its first use.
     */
    public String profileOptionTemplate;
    /**
     * Devices found by the last discovery run, in the order their row links were numbered;
     * /add_discovery_N and /submit_add_discovery_N index into it, and /discovery_done replaces it
     * with an empty list so the next discovery page runs a new search.
     */
    public LinkedList discoveredCameras = new LinkedList();

    /**
     * Name of the exported diagnostic log, time-stamped.
     */
    public static String diagnosticFileName() {
        // The pattern yyMMddHHmm has minute resolution, so two exports within the same minute
        // produce the same file name.
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        return "cameraview-diag-" + new SimpleDateFormat(
                "yyMMddHHmm", Locale.getDefault()).format(calendar.getTime()) + ".txt";
    }

    /**
     * Manufacturer and model of this device, without repeating the manufacturer.
     */
    public static String deviceModelName() {
        // Any failure while reading the Build fields yields "?" instead of an exception, so the
        // support subject lines that call this can still be built.
        try {
            final String manufacturer = Build.MANUFACTURER;
            final String model = Build.MODEL;
            // The prefix test is case-sensitive: manufacturer Maker with model "Maker X1" gives
            // "Maker X1", model "X1" gives "Maker X1", but model "MAKER X1" gives "Maker MAKER
            // X1".
            if (model.startsWith(manufacturer)) {
                return model;
            }
            return manufacturer + " " + model;
        } catch (Exception e) {
            return "?";
        }
    }

    /**
     * The tail of the diagnostic log, at most 1900 characters, for support e-mails.
     */
    public static String diagnosticsText(Context context) {
        try {
            // The log is asked to write its diagnostics first, so the text read on the next line
            // already includes them.
            DiagnosticsLog.getLogInstance().writeDiagnostics(context);
            final String log = DiagnosticsLog.getLogInstance().getLogText();
            // Only the newest 1900 characters are kept: a 2500-character log yields substring(600,
            // 2500), while shorter logs are used whole; this keeps the mail body that supportPage
            // builds bounded.
            return "----DIAG---\n" + (log.length() > 1900 ? log.substring(log.length() - 1900, log.length()) : log);
        } catch (Exception e) {
            // On failure a fixed marker line is returned, so the support mail is still produced
            // without diagnostics.
            ErrorLogger.instance().log("diaghttp", e);
            return "-----?------";
        }
    }

    /**
     * Runs a discovery only when no earlier results are held, then renders one row per device. The
     * wait polls completedOperations once a second; with OPERATION_TIME at 40000 ms that is about
     * 40 checks before the timeout page is returned. A finished run that found no devices gives
     * the unknown-camera page instead of an empty list.
     */
    public final String discoveryPage() {
        final Context context = appContext;
        try {
            final CameraRegistry registry =
                    (CameraRegistry) AppComponents.get(context).registry;
            if (discoveredCameras.isEmpty()) {
                // Ids come from the current millisecond; the DiagnosticsLog task below is handed
                // this server and the same id, and the loop waits for that id to show up in
                // completedOperations.
                final String operationId = "addOp" + System.currentTimeMillis();
                final long timeout = System.currentTimeMillis() + OPERATION_TIME;
                // The loop below does not rely on whether run works synchronously or in the
                // background, only on the id eventually arriving.
                new Analytics(5, (byte) 0).run(context,
                        new DiagnosticsLog(this, registry, operationId
                                , 21, false));
                while (!completedOperations.contains(operationId)) {
                    if (System.currentTimeMillis() > timeout) {
                        return buildErrorPage(context,
                                context.getResources().getString(R.string.operation_timeout_error));
                    }
                    // The sleep blocks this request thread for the whole search, so the response
                    // is sent only after the id arrives or the deadline passes.
                    Thread.sleep(1000);
                }
            }
            // Reached both after a fresh search and when the list was already filled from an
            // earlier one; only a fresh search can leave it empty here.
            if (discoveredCameras.isEmpty()) {
                return buildErrorPage(context,
                        context.getString(R.string.app_unknown_camera));
            }
            // Loaded and localized once, then reused for every later discovery page.
            if (discoveryPage == null) {
                discoveryPage = localizeTemplate(readStream(
                        context.getResources().openRawResource(R.raw.b_camera_discovery_list)));
            }
            String result = discoveryPage;
            final StringBuilder rows = new StringBuilder();
            int cameraCount = 0;
            final Iterator iterator = discoveredCameras.iterator();
            while (iterator.hasNext()) {
                final DeviceKey key = (DeviceKey) iterator.next();
                // cameras not yet in the configuration are marked with a star
                key.selected = registry.findByAddress(key.name) == null;
                String model = key.category + (key.selected ? "*" : "");
                // Loaded lazily inside the loop, so the row template is only read when at least
                // one device exists, and only the first time.
                if (discoveryRowTemplate == null) {
                    discoveryRowTemplate = localizeTemplate(readStream(
                            context.getResources().openRawResource(R.raw.b_camera_discovery_list_row)));
                }
                // The row link carries the list index, so the third device gets /add_discovery_2;
                // the link stays valid only while discoveredCameras keeps the same content and
                // order.
                rows.append(discoveryRowTemplate
                        .replace("{cameraInfo}", TextUtils.htmlEncode(model))
                        .replace("{cameraAddress}", TextUtils.htmlEncode(key.name))
                        .replace(ACTION_KEY,
                                "/add_discovery_" + cameraCount)
                );
                rows.append("\n");
                cameraCount++;
            }
            return result.replace("{add_camera_list_rows}",
                    rows.toString());
        } catch (Exception e) {
            // Any failure, including fetching the registry, is reported and then ends on a generic
            // error page.
            ErrorLogger.instance().report("discovery assist ", e, true);
            return buildErrorPage(context, "error");
        }
    }

    /**
     * Error form that offers adding the camera by brand and model,
     * keeping the entered values.
     *
     * @see #buildDiscoveryErrorForm(Context, String, HashMap)
     */
    public final String buildBrandErrorForm(final Context context,
                                            final String message,
                                            final HashMap parameters) {
        // The template is loaded once; the message is inserted as given while every user value
        // goes through htmlEncode. On any exception the failure is reported and the caller
        // receives an empty string.
        try {
            if (operationErrorForm == null) {
                operationErrorForm = localizeTemplate(readStream(
                        context.getResources().openRawResource(R.raw.b_activity_op_error_form)));
            }
            // Each value comes from getParam, so missing keys become empty fields; the form posts
            // to /add_camera_brand, whose brand list keeps these values for the following
            // brand/model form.
            return operationErrorForm.replace("{operation_error_message}", message)
                    .replace("{camera_discovery_value}",
                            TextUtils.htmlEncode(getParam("cameraDiscovery", parameters)))
                    .replace("{camera_name_value}",
                            TextUtils.htmlEncode(getParam("cameraName", parameters)))
                    .replace("{camera_user_value}",
                            TextUtils.htmlEncode(getParam("cameraUser", parameters)))
                    .replace(ACTION_KEY, "/add_camera_brand")
                    .replace("{action.camera.add.model.label}",
                            context.getString(R.string.action_camera_add_model_label))
                    .replace("{camera_address_value}",
                            TextUtils.htmlEncode(getParam("cameraAddress", parameters)));
        } catch (Exception e) {
            ErrorLogger.instance().report("operation error form", e, true);
        }
        return "";
    }

    /**
     * Variant of the error form for failures after discovery or a direct add; its action is /ah,
     * the customer support page, carrying the address and discovery type along as form values.
     */
    public final String buildDiscoveryErrorForm(Context context,
                                                String message,
                                                HashMap parameters) {
        try {
            if (operationErrorDiscoveryForm == null) {
                operationErrorDiscoveryForm = localizeTemplate(readStream(
                        context.getResources().openRawResource(R.raw.b_discovery_op_error_form)));
            }
            // The discovery type is optional and becomes an empty field when absent, while
            // cameraAddress is read straight from parameters without the server-level fallback
            // that getParam uses.
            final String discovery = (String) parameters.get("cameraDiscovery");
            return operationErrorDiscoveryForm.replace("{operation_error_message}", message)
                    .replace("{camera_discovery_value}", discovery != null ? TextUtils.htmlEncode(discovery) : "")
                    .replace(ACTION_KEY, "/ah")
                    .replace("{camera_address_value}",
                            TextUtils.htmlEncode((String) parameters.get("cameraAddress")));
        } catch (Exception e) {
            ErrorLogger.instance().report("operation error form", e, true);
        }
        return "";
    }

    /**
     * A form value from the given parameters, falling back to the server's
     * parameters; empty if neither has it.
     */
    public final String getParam(String name, HashMap parameters) {
        // The request map wins over the server-level map; a name found in neither, such as an
        // unset cameraName, gives an empty string rather than null, so callers can pass the result
        // to htmlEncode directly.
        String result = (String) parameters.get(name);
        if (result == null) {
            result = (String) this.parameters.get(name);
        }
        return result != null ? result : "";
    }

    /**
     * Builds one option per profile of the camera and marks the one equal to the given profile as
     * selected; cameraSettingsPage calls it twice, once for the main and once for the multiview
     * profile. The option value is the profile token, which saveCameraSettings stores back into
     * the configuration.
     */
    public final String profileOptions(Camera camera, CameraProfile profile) throws IOException {
        final StringBuilder options = new StringBuilder();
        final Iterator iterator = ((List) camera.profiles).iterator();
        while (iterator.hasNext()) {
            final CameraProfile iter = (CameraProfile) iterator.next();
            if (profileOptionTemplate == null) {
                profileOptionTemplate = localizeTemplate(readStream(
                        appContext.getResources()
                                .openRawResource(R.raw.b_camera_settings_profile_option)));
            }
            options.append(
                    profileOptionTemplate
                            .replace("{profile_value_label}",
                                    iter.name + " " + iter.getDescription())
                            .replace("{profile_id}", iter.token)
                            .replace("{profile_selected}",
                                    profile.equals(iter) ? "selected=\"selected\"" : ""));
            options.append("\n");
        }
        return options.toString();
    }

    /**
     * Substitutes each label placeholder with the current string resource; placeholders a template
     * lacks are simply not found, so the same method serves every page, and running it again over
     * already localized text only touches placeholders still present.
     */
    public final String localizeTemplate(final String text) {
        final Context context = appContext;
        return text.replace("{discovery_progress_label}", context.getString(R.string.discovery_progress_label))
                .replace("{camera.name.label}", context.getString(R.string.camera_name_label))
                .replace("{camera.rtsp.address.label}", context.getString(R.string.camera_rtsp_address_label))
                .replace("{camera.snapshot.address.label}", context.getString(R.string.camera_snapshot_address_label))
                .replace("{user.name.label}", context.getString(R.string.user_name_label))
                .replace("{user.password.label}", context.getString(R.string.user_password_label))
                .replace("{camera.address.label}", context.getString(R.string.camera_address_label))
                .replace("{camera.channel.label}", context.getString(R.string.camera_channel_label))
                .replace("{action.camera.add.label}", context.getString(R.string.action_camera_add_label))
                .replace("{action.camera.save.label}", context.getString(R.string.action_camera_save_label))
                .replace("{action.camera.settings.label}", context.getString(R.string.action_camera_settings_label))
                .replace("{camera.profile.main.label}", context.getString(R.string.camera_profile_main_label))
                .replace("{camera.profile.multiview.label}", context.getString(R.string.camera_profile_multiview_label))
                .replace("{import_label}", context.getString(R.string.activity_import_configuration))
                .replace("{export_label}", context.getString(R.string.activity_export_configuration))
                .replace("{customer.support}", context.getString(R.string.customer_support_header))
                .replace("{export_log_label}", context.getString(R.string.export_log_label))
                .replace("{action.camera.remove.label}", context.getString(R.string.action_camera_remove_label))
                .replace("{action.camera.refresh.label}", context.getString(R.string.action_camera_refresh_label))
                .replace("{done_label}", context.getString(R.string.done_label))
                .replace("{select.camera.model.label}", context.getString(R.string.select_camera_model_label))
                .replace("{select.camera.brand.label}", context.getString(R.string.select_camera_brand_label))
                .replace("{select.camera.brand.label}", context.getString(R.string.select_camera_brand_label))
                .replace("{customer.support.add.camera.help}", context.getString(R.string.customer_support_add_camera_help))
                .replace("{add_camera_help_title.label}", context.getString(R.string.customer_support_header))
                .replace("{camera_add_progress_label}", context.getString(R.string.camera_add_progress_label));
    }

    /**
     * Renders the models of the brand passed URL-encoded in parameter b, using a BrandCatalog
     * created and loaded for this request. A missing b makes URLDecoder.decode throw, which, like
     * any other failure here, ends on the file-operation error page.
     */
    public final String modelListForBrand(HashMap parameters) {
        final Context context = appContext;
        try {
            final String brand = URLDecoder.decode((String) parameters.get("b"), "UTF-8");
            final BrandCatalog catalog = new BrandCatalog(3);
            catalog.load(context);
            final ArrayList models = catalog.getEntries(brand);
            if (modelListPage == null) {
                modelListPage = localizeTemplate(readStream(
                        context.getResources().openRawResource(R.raw.b_activity_select_camera_model)));
            }
            final StringBuilder rows = new StringBuilder();
            final Iterator iterator = models.iterator();
            while (iterator.hasNext()) {
                final CameraModel model = (CameraModel) iterator.next();
                if (modelRowTemplate == null) {
                    modelRowTemplate = readStream(
                            context.getResources().openRawResource(R.raw.b_activity_select_camera_model_row));
                }
                // Brand and model are URL-encoded for the link values, which brandModelForm later
                // decodes from b and m; the visible model name is inserted without any encoding.
                rows.append(modelRowTemplate
                        .replace("{camera_model_name_value}",
                                URLEncoder.encode(model.name, "UTF-8"))
                        .replace("{camera_brand_name_value}",
                                URLEncoder.encode(brand, "UTF-8"))
                        .replace("{camera_model_name}", model.name));
                rows.append("\n");
            }
            return modelListPage.replace("{model_list_rows}",
                    rows.toString());
        } catch (Exception e) {
            return buildErrorPage(context,
                    context.getResources().getString(R.string.file_operation_error));
        }
    }

    /**
     * Shows the name and address form for a chosen brand and model, posting to
     * /submit_add_brand_model. Address and name typed earlier on the brand error form are restored
     * from pendingFormParams, and the map is then cleared so a reload shows empty fields.
     */
    public final String brandModelForm(HashMap parameters) throws IOException {
        final String brand = URLDecoder.decode((String) parameters.get("b"), "UTF-8");
        final String model = URLDecoder.decode((String) parameters.get("m"), "UTF-8");
        // Brand and model are HTML-encoded into the form values; unlike most pages this template
        // is read from its resource on every call rather than cached.
        String result =
                localizeTemplate(localizeTemplate(readStream(
                        appContext.getResources().openRawResource(R.raw.b_activity_camera_name))) )
                        .replace("{camera_brand_name_value}", TextUtils.htmlEncode(brand))
                        .replace("{camera_model_name_value}", TextUtils.htmlEncode(model))
                        .replace(ACTION_KEY, "/submit_add_brand_model");
        // Each placeholder is replaced either with the kept value or with an empty string, so no
        // raw placeholder text reaches the browser when nothing was kept.
        if (pendingFormParams != null
                && pendingFormParams.containsKey("cameraAddress")) {
            result = result.replace("{camera_address_value}",
                    TextUtils.htmlEncode((String) pendingFormParams.get("cameraAddress")));
        } else {
            result = result.replace("{camera_address_value}","");
        }
        if (pendingFormParams != null
                && pendingFormParams.containsKey("cameraName")) {
            result = result.replace("{camera_name_value}",
                    TextUtils.htmlEncode((String) pendingFormParams.get("cameraName")));
        } else {
            result = result.replace("{camera_name_value}","");
        }
        // Clearing here makes the kept values one-shot; a later visit starts empty unless
        // brandListPage stores new ones first.
        pendingFormParams = null;
        return result;
    }

    /**
     * Renders one row per configured camera in registry order, showing manufacturer and model,
     * name and host. A null host becomes an empty cell. Any failure, including reading a template,
     * ends on the file-operation error page.
     */
    public final String cameraListPage() {
        final Context context = appContext;
        try {
            if (cameraListPage == null) {
                cameraListPage = localizeTemplate(readStream(
                        context.getResources().openRawResource(R.raw.b_camera_settings_list)));
            }
            int position = 0;
            final StringBuilder rows = new StringBuilder();
            final Iterator cameras = ((CameraRegistry) AppComponents.get(context)
                    .registry).cameras.iterator();
            while (cameras.hasNext()) {
                final Camera camera = (Camera) cameras.next();
                final DeviceInfo device = camera.info;
                final String model = device.manufacturer + " " + device.model;
                String address = camera.getHost();
                if (address == null) {
                    address = "";
                }
                if (settingsRowTemplate == null) {
                    settingsRowTemplate = localizeTemplate(readStream(
                            context.getResources().openRawResource(R.raw.b_camera_settings_list_row)));
                }
                // The row action is /settings_ plus the list position, but the settings handler
                // finds the camera by camera_name_param, so the name carried in the row is what
                // selects the camera.
                rows.append(settingsRowTemplate
                        .replace("{cameraInfo}", TextUtils.htmlEncode(model))
                        .replace("{camera_name_form_value}", TextUtils.htmlEncode(camera.name))
                        .replace("{cameraAddress}", TextUtils.htmlEncode(address))
                        .replace("{camera_name_value}", TextUtils.htmlEncode(camera.name))
                        .replace(ACTION_KEY, "/settings_" + position));
                rows.append("\n");
                ++position;
            }
            return cameraListPage.replace("{camera_list_rows}",
                    rows.toString());
        } catch (Exception e) {
            return buildErrorPage(context,
                    context.getResources().getString(R.string.file_operation_error));
        }
    }

    /**
     * Builds the settings form for the camera named in camera_name_param, with select lists for
     * the main and multiview profiles and the multiview checkbox. An unknown name yields a null
     * camera, and the resulting exception lands in the catch, which returns the generic error
     * page.
     */
    public final HttpResponse cameraSettingsPage(HashMap parameters) {
        final Context context = appContext;
        try {
            final String cameraName = (String) parameters.get(CAMREF);
            final Camera camera = ((CameraRegistry) AppComponents.get(context)
                    .registry).findByName(cameraName);
            final CameraProfile mainProfile = camera.getSelectedProfile();
            final CameraProfile mvProfile = camera.getMultiViewProfile();
            if (profileFormTemplate == null) {
                profileFormTemplate = localizeTemplate(readStream(
                        context.getResources()
                                .openRawResource(R.raw.b_camera_settings_profile)));
            }
            // checked is written only when multiview is on; saveCameraSettings treats any
            // submitted value as on and its absence as off, which matches how HTML checkboxes
            // post.
            return HttpResponses.of(profileFormTemplate
                    .replace("{include_main_profile_select}",
                            profileOptions(camera, mainProfile))
                    .replace("{include_multiview_profile_select}",
                            profileOptions(camera, mvProfile))
                    .replace("{camera.config.multiview.show.value}",
                            camera.config.multiviewEnabled ? "checked" : "")
                    .replace("{camera_name_form_value}", TextUtils.htmlEncode(cameraName))
                    .replace("{camera.config.multiview.show.label}",
                            context.getString(
                                    R.string.camera_config_multiview_show_label))
                    .replace("{camera_name_value}", TextUtils.htmlEncode(cameraName)));
        } catch (Exception e) {
            ErrorLogger.instance().report("camera add list assist", e, true);
            return HttpResponses.of(buildErrorPage(context, "error"));
        }
    }

    /**
     * Removes the camera named in the request and shows the discovery list
     * or the camera list.
     */
    public final HttpResponse removeCamera(HashMap parameters) {
        // Removal goes through AppComponents; afterwards a non-empty discovery list sends the user
        // back to the discovery page, which reuses that list and does not search again, otherwise
        // the camera list is shown.
        final Context context = appContext;
        try {
            final String name = (String) parameters.get(CAMREF);
            AppComponents.get(context).removeCamera(context, name);
            final List discovered = discoveredCameras;
            if (discovered == null || discovered.isEmpty()) {
                return HttpResponses.of(cameraListPage());
            }
            return HttpResponses.of(discoveryPage());
        } catch (Exception e) {
            ErrorLogger.instance().report("remove camera http assist", e, true);
            return HttpResponses.of(buildErrorPage(context,
                    context.getResources().getString(R.string.file_operation_error)));
        }
    }

    /**
     * Adds a camera of a known brand and model from the entered address,
     * channel and credentials.
     */
    public final HttpResponse addCameraBrandModel(HashMap parameters) {
        // Checks the name and address, builds stream and snapshot URLs from the brand catalog's
        // templates, starts the add and waits up to VERIFY_TIME for its outcome.
        final Context context = appContext;
        try {
            final String cameraName = (String) parameters.get(CAMREF);
            final String userPassword = (String) parameters.get("userPassword");
            final String userName = (String) parameters.get("userName");
            final String cameraAddress = (String) parameters.get("cameraAddress");
            final String cameraChannel = (String) parameters.get("cameraChannel");
            final String cameraBrand = (String) parameters.get("camera_brand_param");
            final String cameraModel = (String) parameters.get("camera_model_param");
            final Iterator cameras =
                    ((CameraRegistry) AppComponents.get(context).registry).cameras.iterator();
            // Names must be unique: every configured camera is compared, case-sensitively, before
            // anything is started. A missing camera_name_param makes equals throw and the request
            // ends on the generic error page.
            while (cameras.hasNext()) {
                if (cameraName.equals(
                        ((Camera) cameras.next()).name)) {
                    return HttpResponses.of(buildErrorPage(context,
                            context.getString(R.string.same_camera_name_exist)));
                }
            }
            // The address is validated only after the name check, so a duplicate name is reported
            // first even when the address is also invalid.
            if (!CameraValidator.isValidAddress(cameraAddress)) {
                return HttpResponses.of(buildErrorPage(context,
                        context.getString(R.string.camera_address_invalid_hint)));
            }
            // Ids are unique only to the millisecond; the callback below receives this id and the
            // wait loop looks for it in pendingResults.
            final String operationId = "addOp" + System.currentTimeMillis();
            // findCamera maps the submitted brand and model to a catalog entry whose streamKey and
            // snapshotKey select the URL templates from the primary and secondary maps.
            final CameraModel cameraModel1 = brandCatalog().findCamera(cameraBrand, cameraModel);
            final String template = (String) ((HashMap) brandCatalog().primary).get(cameraModel1.streamKey);
            // buildRtspUrl takes the channel before the address, while buildHttpUrl below takes
            // the address before the channel; keep each call in its own order when editing.
            final String streamUri = BrandCatalog.buildRtspUrl(template,
                    cameraChannel, cameraAddress, userName, userPassword);
            final String snapshotTemplate = (String) ((HashMap) brandCatalog().secondary).get(cameraModel1.snapshotKey);
            final String snapshotUri = BrandCatalog.buildHttpUrl(snapshotTemplate,
                    cameraAddress, cameraChannel, userName, userPassword);
            // The callback receives this server, the id and the stream URI; the add itself is
            // given the submitted model string, not the catalog entry looked up above.
            new CameraAdder(new PageCacheCallback(this,
                    operationId, streamUri, 1))
                    .addCamera(
                            appContext,
                            cameraModel,
                            cameraBrand,
                            cameraName,
                            streamUri,
                            snapshotUri,
                            userName,
                            userPassword);
            // With VERIFY_TIME at 10000 ms and a one-second sleep, the loop checks about ten or
            // eleven times before the timeout page. A non-null path on the entry means success and
            // shows the camera list; any entry without one is a failure.
            final long timeout = System.currentTimeMillis() + VERIFY_TIME;
            do {
                final CacheEntry result =
                        (CacheEntry) pendingResults.get(operationId);
                if (result != null) {
                    if (result.path != null) {
                        return HttpResponses.of(cameraListPage());
                    } else {
                        // A failed add shows the discovery error form with the described cause;
                        // that form's action is the support page, and the submitted values go with
                        // it.
                        return HttpResponses.of(
                                buildDiscoveryErrorForm(context,
                                        resultMessage(result), parameters));
                    }
                }
                // The deadline is checked after the result, so a result arriving just before the
                // last check still wins over the timeout.
                if (System.currentTimeMillis() > timeout) {
                    return HttpResponses.of(buildErrorPage(context,
                            context.getResources().getString(R.string.operation_timeout_error)));
                }
                Thread.sleep(1000);
            } while (true);
        } catch (Exception e) {
            ErrorLogger.instance().report("camera add list assist", e, true);
            return HttpResponses.of(buildErrorPage(context, "error"));
        }
    }

    /**
     * Continues adding a discovered camera: an AICAMERAVIEW camera is added
     * directly, any other shows the setup page with its address and discovery type.
     */
    public final HttpResponse addDiscoveredCamera(int position, HashMap parameters){
        try {
            // The position comes from the URL; an index beyond the current list makes get throw,
            // which ends on the generic error page.
            final DeviceKey key = (DeviceKey) discoveredCameras.get(position);
            final String address = key.name;
            final String category = key.category;
            // Devices of this category skip the setup form and are added at once, using the
            // discovered address as the stream URL and the request's name and credentials.
            if (category.equals("AICAMERAVIEW")) {
                return addAiCameraView(address, parameters);
            }
            // Other devices have their address and discovery type written into the request map,
            // which is kept in pendingParams so the following /submit_add_onvif uses them;
            // addOnvifCamera later reads cameraDiscovery to choose its error form.
            parameters.put("cameraAddress", address);
            parameters.put("cameraDiscovery", category);
            pendingParams = parameters;
            return HttpResponses.of(
                    localizeTemplate(readStream(
                            appContext.getResources()
                                    .openRawResource(R.raw.b_activity_setup_camera))));
        } catch (Exception e) {
            ErrorLogger.instance().report("adddischttp", e, true);
            return HttpResponses.of(buildErrorPage(appContext,"error"));
        }
    }

    /**
     * Adds a camera over ONVIF from the entered address and credentials
     */
    public final HttpResponse addOnvifCamera(HashMap parameters) {
        // Unlike the other adds, the probe starts before any address check and the wait lasts
        // 120000 ms, about 120 one-second polls. On success the settings page of the new camera is
        // shown, located by the same camera name from these parameters.
        final Context context = appContext;
        try {
            final String cameraName = (String) parameters.get(CAMREF);
            final String cameraAddress = (String) parameters.get("cameraAddress");
            final Iterator cameras = ((CameraRegistry) AppComponents.get(context).registry).cameras.iterator();
            while (cameras.hasNext()) {
                if (cameraName.equals(
                        ((Camera) cameras.next()).name)) {
                    return HttpResponses.of(buildErrorPage(context,
                            context.getString(R.string.same_camera_name_exist)));
                }
            }
            final String userPassword = (String) parameters.get("userPassword");
            final String userName = (String) parameters.get("userName");
            // The callback is given the ONVIF address itself, with 0 as its last argument, in
            // contrast to the stream URI used by the brand/model add.
            final String operationId = "addOp" + System.currentTimeMillis();
            new CameraAdder(new PageCacheCallback(this,
                    operationId, cameraAddress, 0))
                    .probe(appContext,
                            cameraName,
                            cameraAddress,
                            userName,
                            userPassword);
            final long timeout = System.currentTimeMillis() + 120000L;
            do {
                final CacheEntry result = (CacheEntry) pendingResults.get(operationId);
                if (result != null) {
                    if (result.path != null) {
                        return cameraSettingsPage(parameters);
                    } else {
                        // The error page depends on how the camera was reached: a discovered RTSP
                        // device whose probe ends with status 401 gets the discovery error form,
                        // while any other status gives the brand error form, which offers adding
                        // by brand and model; every other discovery type gets the discovery form.
                        final String discoveryType = (String) parameters.get("cameraDiscovery");
                        if (discoveryType != null) {
                            if ("RTSP".equals(discoveryType)
                                    && result.statusCode != 401) {
                                return HttpResponses.of(
                                        buildBrandErrorForm(context,
                                                resultMessage(result),
                                                parameters));
                            } else {
                                return HttpResponses.of(
                                        buildDiscoveryErrorForm(context,
                                                resultMessage(result),
                                                parameters));
                            }
                        }
                        // Without a discovery type the address is validated only now, after the
                        // probe failed, so an invalid address shows the address hint instead of
                        // the probe's cause.
                        if (!CameraValidator.isValidAddress(cameraAddress)) {
                            return HttpResponses.of(
                                    buildErrorPage(context,
                                    context.getString(R.string.camera_address_invalid_hint)));
                        }
                        return HttpResponses.of(
                                buildDiscoveryErrorForm(context,
                                        resultMessage(result),
                                        parameters));
                    }
                }
                if (System.currentTimeMillis() > timeout) {
                    return HttpResponses.of(buildErrorPage(context,
                            context.getResources().getString(R.string.operation_timeout_error)));
                }
                Thread.sleep(1000);
            } while (true);
        } catch (Exception e) {
            ErrorLogger.instance().report("camera add list assist", e, true);
            return HttpResponses.of(buildErrorPage(context, "error"));
        }
    }

    /**
     * Adds an rtsp camera to the configuration
     *
     * @param parameters request parameters
     * @return response
     */
    public final HttpResponse addRtspCamera(HashMap parameters) {
        // Accepts the stream address when it is either an RTSP URL or a plain valid address; the
        // snapshot address is passed on unchecked and is null when the form left it out.
        final Context context = appContext;
        try {
            final String cameraName = (String) parameters.get(CAMREF);
            final String userPassword = (String) parameters.get("userPassword");
            final String userName = (String) parameters.get("userName");
            final String rtspAddress = (String) parameters.get("rtspAddress");
            final String snapshotAddress = (String) parameters.get("snapshotAddress");
            final Iterator cameras = ((CameraRegistry) AppComponents.get(context).registry).cameras.iterator();
            while (cameras.hasNext()) {
                if (cameraName.equals(
                        ((Camera) cameras.next()).name)) {
                    return HttpResponses.of(buildErrorPage(context,
                            context.getString(R.string.same_camera_name_exist)));
                }
            }
            if (!CameraValidator.isRtspUrl(rtspAddress)
                && !CameraValidator.isValidAddress(rtspAddress)) {
                return HttpResponses.of(buildErrorPage(context,
                        context.getString(R.string.camera_address_invalid_hint)));
            }
            final String operationId = "addOp" + System.currentTimeMillis();
            // The Raw callback variant receives the stream address as typed, and RTSP is passed as
            // the discovery type of the new camera.
            new CameraAdder(new PageCacheCallbackRaw(this, operationId, rtspAddress, 0))
                    .addRtspCamera(
                            appContext,
                            cameraName,
                            rtspAddress,
                            snapshotAddress,
                            userName,
                            userPassword,
                            "RTSP");
            // Same ten-second polling as the brand/model add: success shows the camera list,
            // failure the discovery error form with the described cause.
            final long timeout = System.currentTimeMillis() + VERIFY_TIME;
            do {
                final CacheEntry result = (CacheEntry) pendingResults.get(operationId);
                if (result != null) {
                    if (result.path != null) {
                        return HttpResponses.of(cameraListPage());
                    } else {
                        return HttpResponses.of(
                                buildDiscoveryErrorForm(context,
                                        resultMessage(result), parameters));
                    }
                }
                if (System.currentTimeMillis() > timeout) {
                    return HttpResponses.of(buildErrorPage(context,
                            context.getResources().getString(R.string.operation_timeout_error)));
                }
                Thread.sleep(1000);
            } while (true);
        } catch (Exception e) {
            ErrorLogger.instance().report("camera add list assist", e, true);
            return HttpResponses.of(buildErrorPage(context, "error"));
        }
    }

    /**
     * Adds an AICameraView rtsp camera to the configuration
     *
     * @param rtspAddress address
     * @param parameters request parameters
     * @return response
     */
    public final HttpResponse addAiCameraView(String rtspAddress, HashMap parameters) {
        // Called from addDiscoveredCamera with the discovered address as the stream URL; no
        // address validation is done here and the snapshot address is always empty.
        final Context context = appContext;
        try {
            final String cameraName = (String) parameters.get(CAMREF);
            final String userPassword = (String) parameters.get("userPassword");
            final String userName = (String) parameters.get("userName");
            final Iterator cameras = ((CameraRegistry) AppComponents.get(context).registry).cameras.iterator();
            while (cameras.hasNext()) {
                if (cameraName.equals(
                        ((Camera) cameras.next()).name)) {
                    return HttpResponses.of(buildErrorPage(context,
                            context.getString(R.string.same_camera_name_exist)));
                }
            }
            final String operationId = "addOp" + System.currentTimeMillis();
            // Same Raw callback as addRtspCamera but with 1 as its last argument, and AICAMERAVIEW
            // as the type handed to addRtspCamera.
            new CameraAdder(new PageCacheCallbackRaw(this, operationId, rtspAddress, 1))
                    .addRtspCamera(
                            appContext,
                            cameraName,
                            rtspAddress,
                            "",
                            userName,
                            userPassword,
                            "AICAMERAVIEW");
            final long timeout = System.currentTimeMillis() + VERIFY_TIME;
            do {
                final CacheEntry result = (CacheEntry) pendingResults.get(operationId);
                if (result != null) {
                    if (result.path != null) {
                        return HttpResponses.of(cameraListPage());
                    } else {
                        // A result without a path is shown with the timeout message rather than
                        // through resultMessage, so a failed add and an expired wait look the same
                        // to the user.
                        return HttpResponses.of(buildErrorPage(context,
                                context.getResources().getString(R.string.operation_timeout_error)));
                    }
                }
                if (System.currentTimeMillis() > timeout) {
                    return HttpResponses.of(buildErrorPage(context,
                            context.getResources().getString(R.string.operation_timeout_error)));
                }
                Thread.sleep(1000);
            } while (true);
        } catch (Exception e) {
            ErrorLogger.instance().report("camera add list assist", e, true);
            return HttpResponses.of(buildErrorPage(context, "error"));
        }
    }

    /**
     * Saves the camera's new name, profiles and multiview setting from the
     * settings page.
     */
    public final HttpResponse saveCameraSettings(HashMap parameters) throws JSONException {
        // Applies the settings form without its own try block: an unknown camera name or a failing
        // save throws to serve, whose catch shows the file-operation error page.
        final String cameraName = (String) parameters.get(CAMREF);
        final Context context = appContext;
        final AppComponents components = AppComponents.get(context);
        final Camera camera = ((CameraRegistry) components.registry).findByName(cameraName);
        final String mainProfile = (String) parameters.get("main_profile_param");
        final String multiviewProfile = (String) parameters.get("multiview_profile_param");
        final String multiviewShow = (String) parameters.get("camera_multiview_param");
        final String newName = (String) parameters.get("camera_new_name_param");
        // A rename is refused when another camera already holds the new name; submitting the
        // current name skips the check. The new name is set in memory first and reaches storage
        // only through saveCameras together with the other fields.
        if (newName != null && !cameraName.equals(newName)) {
            if (((CameraRegistry) components.registry).findByName(newName)
                    != null) {
                return HttpResponses.of(buildErrorPage(context,
                        context.getString(R.string.same_camera_name_exist)));
            }
            camera.name = newName;
        }
        final CameraConfig config = camera.config;
        // HTML checkboxes send a value only when ticked, so any present camera_multiview_param
        // means enabled and its content is ignored.
        config.multiviewEnabled = multiviewShow != null;
        // Profiles are stored as the tokens sent from the option values that profileOptions built;
        // a select missing from the request stores null.
        config.selectedProfile = mainProfile;
        config.selectedMultiViewProfile = multiviewProfile;
        components.saveCameras(context);
        // After saving, an active discovery list leads back to the discovery page without a new
        // search, otherwise to the camera list.
        final List discovered = discoveredCameras;
        if (discovered == null || discovered.isEmpty()) {
            return HttpResponses.of(cameraListPage());
        }
        return HttpResponses.of(discoveryPage());
    }

    /**
     * Serializes the registry export, encrypts the text with DesCipher's built-in key, writes it
     * to a file named by AppComponents.backupFileName and streams that file back with its length.
     * The Content-Disposition header asks the browser to save it under the same name. Any failure
     * gives the file-operation error page.
     */
    public final HttpResponse exportBackup() {
        final Context context = appContext;
        try {
            final String backup = new DesCipher(0).encryptStringWithBuiltinKey(
                    ((CameraRegistry) AppComponents.get(context).registry)
                            .exportData().toString());
            final String name = AppComponents.backupFileName();
            final File file = WebServer.exportToFile(context, name, backup);
            HttpResponse response = new HttpResponse(HttpStatus.OK, "application/octet-stream",
                    new FileInputStream(file), file.length());
            response.headers.put("Content-Disposition",
                    "attachment; filename=\"" + name + "\"");
            return response;
        } catch (Exception e) {
            return HttpResponses.of(buildErrorPage(context,
                    context.getResources().getString(R.string.file_operation_error)));
        }
    }

    /**
     * Reads the uploaded configuration from the file path found under "file" in the form body,
     * which serve passes here instead of the URL arguments.
     */
    public final HttpResponse importConfig(HashMap parameters) {
        final Context context = appContext;
        try {
            final File file = new File((String) parameters.get("file"));
            // Files over 20,000,000 bytes are refused before reading. File.length returns 0 for a
            // missing file, so that case passes this check and fails when the stream is opened,
            // landing in the catch.
            if (file.length() > 20000000) {
                return HttpResponses.of(buildErrorPage(context,
                        context.getResources().getString(R.string.file_operation_error)));
            }
            final InputStreamReader reader = new InputStreamReader(
                    new FileInputStream(file));
            // The reader uses the platform default charset; on success the camera list is rendered
            // to show the imported cameras.
            AppComponents.get(context).importCameras(context, reader);
            return HttpResponses.of(cameraListPage());
        } catch (Exception e) {
            return HttpResponses.of(buildErrorPage(context,
                    context.getResources().getString(R.string.file_operation_error)));
        } catch (Error ignored) {
            return HttpResponses.of(buildErrorPage(context,
                    context.getResources().getString(R.string.file_operation_error)));
        }
    }

    /**
     * Probes the camera again and shows its settings page
     */
    public final HttpResponse refreshCamera(HashMap parameters) {
        // Probes the configured camera again with its stored host and credentials, waiting up to
        // VERIFY_TIME; success shows its settings page, failure shows the described cause on the
        // plain error page.
        final Context context = appContext;
        try {
            final String cameraName = (String) parameters.get(CAMREF);
            final Camera camera = ((CameraRegistry) AppComponents.get(context).registry)
                    .findByName(cameraName);
            // The refreshOp prefix keeps refresh ids apart from addOp ids created in the same
            // millisecond.
            final String operationId = "refreshOp" + System.currentTimeMillis();
            final AppComponents components = AppComponents.get(context);
            // Here a DeviceInfo built with this server, the components, the camera and the id
            // serves as the callback, in place of the PageCacheCallback used by addOnvifCamera.
            final CameraAdder cameraAdder =
                    new CameraAdder(new DeviceInfo(this, components, camera, operationId, 16, false));
            final String name = camera.name;
            final String cameraAddress = camera.getHost();
            final String userName = camera.user;
            final String userPassword = camera.password;
            cameraAdder.probe(appContext, name, cameraAddress, userName, userPassword);
            final long timeout = System.currentTimeMillis() + VERIFY_TIME;
            do {
                final CacheEntry result = (CacheEntry) pendingResults.get(operationId);
                if (result != null) {
                    if (result.path != null) {
                        return cameraSettingsPage(parameters);
                    } else {
                        return HttpResponses.of(buildErrorPage(context,
                                resultMessage(result)));
                    }
                }
                if (System.currentTimeMillis() > timeout) {
                    return HttpResponses.of(buildErrorPage(context,
                            context.getResources().getString(R.string.operation_timeout_error)));
                }
                Thread.sleep(1000);
            } while (true);
        } catch (Exception e) {
            ErrorLogger.instance().report("camera refresh assist", e, true);
            return HttpResponses.of(buildErrorPage(context, "error"));
        }
    }

    /**
     * Dispatches the setup pages by request path; pages the superclass
     * serves are returned as they are.
     */
    @Override
    public final HttpResponse serve(HttpRequest request) {
        // super.serve gets the first chance; any non-null response from it is returned untouched
        // and the wizard routing is skipped.
        final Context context = appContext;
        try {
            HttpResponse managementPage = super.serve(request);
            if (managementPage != null) {
                return managementPage;
            }
            final String uri = request.uri;
            // Two parameter sources: parameters holds the form body decoded by readForm and is
            // used only for the import upload, while arguments from getParams feed every other
            // handler.
            final HashMap parameters = new HashMap();
            request.readForm(parameters);
            final HashMap arguments = request.getParams();
            // Routes are tested by prefix in this order; because startsWith is used, any suffix
            // after a prefix is accepted, and a path matching none falls through to the menu or
            // the camera list.
            if (uri.startsWith("/add_discovery_")) {
                // The index follows the 15-character prefix, so /add_discovery_3 gives 3; a
                // non-numeric suffix throws NumberFormatException, which the catch below turns
                // into the error page.
                int position = Integer.valueOf(uri.substring(15));
                final DeviceKey key =
                        (DeviceKey) discoveredCameras.get(position);
                if (discoveryRowPage == null) {
                    discoveryRowPage = localizeTemplate(
                            readStream(context.getResources()
                                    .openRawResource(R.raw.b_activity_setup_camera_confirm)));
                }
                // Shows the confirmation for one device; its action is /submit_add_discovery_ with
                // the same index, so both requests must see the same list.
                return HttpResponses.of(localizeTemplate(discoveryRowPage)
                        .replace("{cameraInfo}", TextUtils.htmlEncode(key.category))
                        .replace("{cameraAddress}", TextUtils.htmlEncode(key.name))
                        .replace(ACTION_KEY, "/submit_add_discovery_" + position));
            } else if (uri.startsWith("/submit_add_discovery_")) {
                // 22 is the length of /submit_add_discovery_, so /submit_add_discovery_0 selects
                // the first device.
                int position = Integer.parseInt(uri.substring(22));
                return addDiscoveredCamera(position, arguments);
            } else if (uri.startsWith("/submit_add_onvif")) {
                // Uses the values kept by an earlier step instead of this request's arguments.
                return addOnvifCamera(pendingParams);
            } else if (uri.startsWith("/submit_progress_add_onvif")) {
                // Keeps the ONVIF form's arguments and answers with the setup page; the add itself
                // runs on the later /submit_add_onvif request.
                pendingParams = arguments;
                return HttpResponses.of(localizeTemplate(readStream(
                        appContext.getResources().openRawResource(R.raw.b_activity_setup_camera))));
            } else if (uri.startsWith("/refresh_camera")) {
                return refreshCamera(arguments);
            } else if (uri.startsWith("/submit_add_rtsp")) {
                return addRtspCamera(arguments);
            } else if (uri.startsWith("/submit_add_brand_model")) {
                return addCameraBrandModel(arguments);
            } else if (uri.startsWith("/settings_")) {
                // Only camera_name_param in the arguments selects the camera; the number after
                // /settings_ is never parsed.
                return cameraSettingsPage(arguments);
            } else if (uri.startsWith("/add_camera_menu_")) {
                return HttpResponses.of(addMenuPage());
            } else if (uri.startsWith("/add_camera_auto")) {
                return HttpResponses.of(localizeTemplate(localizeTemplate(readStream(
                        context.getResources()
                                .openRawResource(R.raw.b_activity_cameras_discovery)))));
            } else if (uri.startsWith("/start_camera_discovery")) {
                return HttpResponses.of(discoveryPage());
            } else if (uri.startsWith("/add_camera_onvif")) {
                if (onvifAddPage == null) {
                    onvifAddPage = localizeTemplate(readStream(
                            context.getResources().openRawResource(R.raw.b_activity_cameras_onvif)));
                }
                return HttpResponses.of(localizeTemplate(onvifAddPage)
                        .replace(ACTION_KEY, "/submit_progress_add_onvif"));
            } else if (uri.startsWith("/add_camera_brand")) {
                return HttpResponses.of(brandListPage(arguments));
            } else if (uri.startsWith("/action_select_camera_brand")) {
                return HttpResponses.of(modelListForBrand(arguments));
            } else if (uri.startsWith("/add_camera_generic")) {
                if (genericAddPage == null) {
                    genericAddPage = localizeTemplate(readStream(
                            context.getResources().openRawResource(R.raw.b_activity_cameras_generic)));
                }
                return HttpResponses.of(localizeTemplate(genericAddPage)
                        .replace(ACTION_KEY, "/submit_add_rtsp"));
            } else if (uri.startsWith("/action_add_camera_brand_model")) {
                return HttpResponses.of(brandModelForm(arguments));
            } else if (uri.startsWith("/import_")) {
                if (importPage == null) {
                    importPage = readStream(context.getResources()
                            .openRawResource(R.raw.b_import)).replace("{import_label}", context.getString(R.string.activity_import_configuration));
                }
                return HttpResponses.of(importPage);
            } else if (uri.startsWith("/submit_import_")) {
                return importConfig(parameters);
            } else if (uri.startsWith("/export_")) {
                return exportBackup();
            } else if (uri.startsWith("/remove_camera")) {
                return removeCamera(arguments);
            } else if (uri.startsWith("/camera_settings_save")) {
                // saveCameraSettings can throw JSONException or fail on an unknown camera; the
                // catch below turns either into the file-operation error page.
                return saveCameraSettings(arguments);
            } else if (uri.startsWith("/log")) {
                return exportLog();
            } else if (uri.startsWith("/discovery_done")) {
                // Dropping the list ends the discovery session: removal and save now return to the
                // camera list, and the next discovery page starts a fresh search.
                discoveredCameras = new LinkedList();
                return HttpResponses.of(cameraListPage());
            } else if (uri.startsWith("/help")) {
                return HttpResponses.of(helpPage());
            } else if (uri.startsWith("/ah")) {
                return HttpResponses.of(supportPage(arguments));
            } else if (showMenuByDefault) {
                return HttpResponses.of(addMenuPage());
            } else {
                return HttpResponses.of(cameraListPage());
            }
        } catch (Exception e) {
            ErrorLogger.instance().report("add lis camera assist", e, true);
            return HttpResponses.of(buildErrorPage(context,
                    context.getResources().getString(R.string.file_operation_error)));
        }
    }

    /**
     * Lists the known camera brands and keeps the form values for the
     * brand/model form
     */
    public final String brandListPage(HashMap parameters) {
        // Copies the request arguments into pendingFormParams before anything else, so the values
        // typed on the brand error form survive until brandModelForm consumes them.
        final Context context = appContext;
        try {
            pendingFormParams = new HashMap(parameters);
            final BrandCatalog catalog = new BrandCatalog(3);
            catalog.load(context);
            final List brands = catalog.getBrands();
            if (brandListPage == null) {
                brandListPage = localizeTemplate(readStream(
                        context.getResources().openRawResource(R.raw.b_activity_camera_brand_list)));
            }
            final StringBuilder rows = new StringBuilder();
            final Iterator iterator = brands.iterator();
            while (iterator.hasNext()) {
                final String brand = (String) iterator.next();
                if (brandRowTemplate == null) {
                    brandRowTemplate = readStream(
                            context.getResources().openRawResource(R.raw.b_activity_select_camera_brand_row));
                }
                // The brand is URL-encoded for the link value and inserted unencoded as the
                // visible text; the model list reads it back from b and decodes it.
                rows.append(brandRowTemplate
                        .replace("{camera_brand_name_value}",
                                URLEncoder.encode(brand, "UTF-8"))
                        .replace("{camera_brand_name}",
                                brand));
                rows.append("\n");
            }
            return brandListPage.replace("{brand_list_rows}",
                    rows.toString());
        } catch (Exception e) {
            return buildErrorPage(context,
                    context.getResources().getString(R.string.file_operation_error));
        }
    }

    /**
     * Streams the current log text as a download named by diagnosticFileName; unlike
     * diagnosticsText it does not ask the log to write its diagnostics first and sends the whole
     * text rather than a tail. Failures show a result page with the log-export error.
     */
    public final HttpResponse exportLog() {
        final Context context = appContext;
        try {
            final String diagnostics = DiagnosticsLog.getLogInstance().getLogText();
            final String name = diagnosticFileName();
            final File file = WebServer.exportToFile(context, name, diagnostics);
            HttpResponse response = new HttpResponse(HttpStatus.OK, "application/octet-stream",
                    new FileInputStream(file), file.length());
            response.headers.put("Content-Disposition",
                    "attachment; filename=\"" + name + "\"");
            return response;
        } catch (Exception e) {
            ErrorLogger.instance().report("log export assist", e, true);
            return HttpResponses.of(buildResultPage(
                    context,
                    context.getResources().getString(R.string.log_export_error))
            );
        }
    }

    /**
     * Returns the message matching a cached test result
     */
    public final String resultMessage(CacheEntry result) {
        // Turns the status code, content type and body of a failed result into a user message
        // through CameraDefaults; if that throws, the timeout message is returned instead.
        final Context context = appContext;
        try {
            return CameraDefaults.describe(context, result.statusCode, result.contentType, result.body);
        } catch (Exception e) {
            return context.getResources().getString(R.string.operation_timeout_error);
        }
    }

    /**
     * Customer support page for a camera that could not be added; with brand
     * or model info it carries a prefilled support e-mail
     *
     * @return customer support page
     */
    public final String supportPage(HashMap parameters) throws IOException {
        // Every field falls back to the server's parameters through getParam and is empty when
        // absent, so none of the values passed on below is null.
        final String discovery = getParam("cameraDiscovery", parameters);
        final String address = getParam("cameraAddress", parameters);
        final String brand = getParam("cameraBrand", parameters);
        final String model = getParam("cameraModel", parameters);
        final String selBrand = getParam("selectedBrand", parameters);
        final String selModel = getParam("selectedModel", parameters);
        // With enough brand or model information the page offers a help link and a prefilled
        // support mail; otherwise a page without a mail body is shown, which offers the log export
        // and asks for the diagnostics to be attached.
        if (CameraValidator.hasBrandInfo(selBrand, selModel, brand, model, discovery)) {
            final String www = CameraValidator.buildHelpUrl(selBrand, selModel, discovery, brand, model);
            String page = readStream(
                    appContext.getResources()
                            .openRawResource(R.raw.b_discovery_op_error_customer_support));
            // If anything while building the body or subject throws, this bare mailto is kept and
            // the page is still produced.
            String mailto = "mailto:support@mail.example";
            try {
                StringBuilder body = new StringBuilder();
                // Only fields with text are written, one labelled line each, so the body lists
                // just what the form actually carried.
                if (StringUtils.hasText(discovery)) {
                    body.append("DISCOVERED:").append(discovery).append("\n");
                }
                if (StringUtils.hasText(address)) {
                    // The address is passed through CameraValidator.maskAddress before it enters
                    // the mail body.
                    body.append("ADDRESS:").append(CameraValidator.maskAddress(address)).append("\n");
                }
                if (StringUtils.hasText(brand)) {
                    body.append("BRAND:").append(brand).append("\n");
                }
                if (StringUtils.hasText(model)) {
                    body.append("MODEL:").append(model).append("\n");
                }
                if (StringUtils.hasText(selBrand)) {
                    body.append("SELECTED BRAND:").append(selBrand).append("\n");
                }
                if (StringUtils.hasText(selModel)) {
                    body.append("SELECTED MODEL:").append(selModel).append("\n");
                }
                // The body always ends with the diagnostic tail, at most 1900 characters plus its
                // header line.
                body.append(diagnosticsText(appContext));
                // URLEncoder produces form encoding, in which a space becomes a plus; mailto needs
                // %20, so pluses are replaced. A real plus in the text was already encoded as %2B,
                // so only spaces change: "SELECTED BRAND:X" followed by a newline becomes
                // SELECTED%20BRAND%3AX%0A.
                final String encoded =
                        URLEncoder.encode(body.toString(),"UTF-8").replace("+", "%20");
                final AppBuild build = AppBuild.current;
                // The subject is encoded the same way, then joined with the body as the subject
                // and body query fields of the mailto link.
                mailto = "mailto:support@mail.example?subject=" +
                        URLEncoder.encode("[AC_CT]"
                                + (build.proBuild ? "[P]" : 1 != 0 ? "[4]" : build.alternateBuild ? "[5]" : "[2]")
                                + "[100707]["+deviceModelName()+"] "
                                + appContext.getString(R.string.customer_support_subject), "UTF-8")
                        .replace("+", "%20")
                        + "&body=" + encoded;
            } catch (Exception ignored) {
            }
            // The help URL and user values are HTML-encoded, while the mailto link is inserted as
            // built since it is already URL-encoded.
            page = page.replace("{customer.support.email.address}", mailto)
                    .replace("{customer.support.email}", appContext.getString(R.string.customer_support_email))
                    .replace("{www.help.auto}", TextUtils.htmlEncode(www))
                    .replace("{camera_address_value}", TextUtils.htmlEncode(address))
                    .replace("{camera_discovery_value}", TextUtils.htmlEncode(discovery))
                    .replace("{camera.brand.label}", appContext.getString(R.string.camera_brand_label))
                    .replace("{camera.model.label}", appContext.getString(R.string.camera_model_label))
                    .replace("{action.next.label}", appContext.getString(R.string.action_next_label))
                    .replace("{customer.support.add.camera.fix.text}", appContext.getString(R.string.customer_support_add_camera_fix_text))
                    .replace("{customer.support.add.camera.text}", appContext.getString(R.string.customer_support_add_camera_text))
                    .replace("{customer.support.add.camera.www}", appContext.getString(R.string.customer_support_add_camera_www))
                    .replace("{customer.support.add.camera.fix.notworking.text}", appContext.getString(R.string.customer_support_add_camera_fix_notworking_text))
                    .replace("{customer.support.header}", appContext.getString(R.string.customer_support_add_camera_help))
            ;
            return page;
        } else {
            String page = readStream(
                    appContext.getResources()
                            .openRawResource(R.raw.b_discovery_op_error_no_info));
            String locale = "en";
            try {
                locale = Locale.getDefault().getLanguage().toLowerCase();
            } catch (Exception ignored) {
            }
            page = page.replace("{www.lang}", locale)
                    .replace("{camera_address_value}", TextUtils.htmlEncode(address))
                    .replace("{camera_discovery_value}", TextUtils.htmlEncode(discovery))
                    .replace("{camera.brand.label}", appContext.getString(R.string.camera_brand_label))
                    .replace("{camera.model.label}", appContext.getString(R.string.camera_model_label))
                    .replace("{export_log_label}", appContext.getString(R.string.export_log_label))
                    .replace("{action.next.label}", appContext.getString(R.string.action_next_label))
                    .replace("{customer.support.attach.diagnostics}", appContext.getString(R.string.customer_support_attach_diagnostics_text))
                    .replace("{customer.support.email}", appContext.getString(R.string.customer_support_email))
                    .replace("{customer.support.add.camera.text}", appContext.getString(R.string.customer_support_add_camera_text))
                    .replace("{customer.support.add.camera.www}", appContext.getString(R.string.customer_support_add_camera_www_no_info))
                    .replace("{customer.support.header}", appContext.getString(R.string.customer_support_add_camera_help))
            ;
            return page;
        }
    }

    /**
     * Built once and cached; its labels are filled directly here rather than through
     * localizeTemplate.
     */
    public final String addMenuPage() throws IOException {
        if (addMenuPage == null) {
            addMenuPage = readStream(appContext.getResources()
                    .openRawResource(R.raw.b_camera_setup))
                    .replace("{import_label}",
                            appContext.getString(R.string.activity_import_configuration))
                    .replace("{customer.support}",
                            appContext.getString(R.string.customer_support_header))
                    .replace("{action.camera.add.auto.label}",
                            appContext.getString(R.string.action_camera_add_auto_label))
                    .replace("{action.camera.add.onvif.label}",
                            appContext.getString(R.string.action_camera_find_onvif_label))
                    .replace("{action.camera.add.generic.label}",
                            appContext.getString(R.string.action_camera_generic_add_label))
                    .replace("{action.camera.add.model.label}",
                            appContext.getString(R.string.action_camera_add_model_label))
            ;
        }
        return addMenuPage;
    }

    /**
     * Creates and loads the shared catalog on the first call; later calls return the same loaded
     * instance.
     */
    public final BrandCatalog brandCatalog() {
        if (brandCatalog == null) {
            brandCatalog = new BrandCatalog(3);
            brandCatalog.load(appContext);
        }
        return brandCatalog;
    }

    /**
     * Built once and cached, including the locale code and the device model in the mailto subject,
     * so later changes of locale are not reflected.
     */
    public final String helpPage() throws IOException {
        if (helpPage == null) {
            String readablePage = readStream(
            appContext.getResources()
                    .openRawResource(R.raw.b_help));
            String locale = "en";
            try {
                locale = Locale.getDefault().getLanguage().toLowerCase();
            } catch (Exception ignored) {
            }
            final String localizedPage = readablePage.replace("{www.lang}", locale)
                    .replace("{export_log_label}", appContext.getString(R.string.export_log_label))
                    .replace("{customer.support.attach.diagnostics}", appContext.getString(R.string.customer_support_attach_diagnostics_text))
            ;
            // Falls back to the bare mailto if building the subject throws, so the page is still
            // built.
            String mailto = "mailto:support@mail.example";
            try {
                final AppBuild build = AppBuild.current;
                mailto = "mailto:support@mail.example?subject=" +
                        "[ACT]" + (build.proBuild ? "[P]" : 1 != 0 ? "[4]" : build.alternateBuild ? "[5]" : "[2]")
                        + "[100707][" + deviceModelName() + "] "
                        + appContext.getString(R.string.customer_support_subject);
            } catch (Exception ignored) {
            }
            helpPage = localizedPage.replace("{customer.support.email.address}", mailto)
                    .replace("{customer.support.email}", appContext.getString(R.string.customer_support_email))
                    .replace("{customer.support.text}", appContext.getString(R.string.customer_support_text))
                    .replace("{customer.support.www}", appContext.getString(R.string.customer_support_www))
                    .replace("{customer.support.header}", appContext.getString(R.string.customer_support_header))
            ;
        }
        return helpPage;
    }
}
