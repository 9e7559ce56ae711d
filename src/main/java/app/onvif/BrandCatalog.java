/*
 * Holds one of several unrelated jobs, chosen by the kind fixed at construction, in a shared set
 * of untyped fields. Kind 7 posts ONVIF SOAP requests and routes each reply through handleResponse
 * along a camera-add chain: services, then device info, media profiles, and one stream and one URI
 * request per profile, until every profile has answered. The kind-0 constructor (like any kind the
 * first constructor does not treat as 8) holds a brand catalog read by load, with URL templates
 * that buildHttpUrl and buildRtspUrl fill in. Kind 8 builds HTTP requests. Kind 6 serves timed
 * subtitle cues, kind 5 holds two scenes, and kind 0 built from two image sources links camera
 * consumers.
 */
package app.onvif;

import app.camera.DeviceInfo;
import app.camera.CameraManager;
import app.camera.LogFormat;
import app.camera.ResultAnalyzer;

import app.recording.ImageSource;

import surface.CameraConfig;
import surface.FrameProvider;
import surface.FrameTransform;

import discovery.CameraAdder;
import discovery.ErrorLogger;
import discovery.PanTiltRange;
import discovery.ServicesCallback;
import discovery.StorageManager;

import app.camera2.Camera;
import app.camera2.CameraProfile;

import app.isapi.SubscriptionManager;

import modes.CameraModes;

import app.media.MediaConstants;
import app.media.MediaUtilsKt;

import app.motion.diff.DiagnosticsLog;

import app.async.TaskExecutor;

import app.ui.tasks.FutureUtils;
import app.ui.tasks.MultiTaskRunnable;
import app.ui.tasks.TaskFuture;

import xml.parser.FlaggedXmlParser;
import xml.parser.XmlParserBase;
import xml.parser.XmlResponseParser;

import onvif.ResponseHandler;

import ptz.PtzConfiguration;

import device.MediaProfile;
import onvif.OnvifClient;
import onvif.RequestOptions;

import request.DeviceInfoRequest;
import request.MediaProfilesRequest;
import request.MediaStreamRequest;
import request.RequestData;
import request.ServicesRequest;
import request.StreamUriRequest;

import response.HttpResponse;

import frames.FrameHolder;

import subtitles.ObjectSource;

import kotlin.jvm.internal.Intrinsics;

import imaging.ImageConstants;

import subtitles.SubtitleParser;
import subtitles.SubtitleSpan;
import subtitles.SubtitleStyle;

import cues.Cue;
import cues.CueBuilder;

import catalog.CameraGroup;
import catalog.CameraModel;

import streams.StreamSpec;

import probe.ProbeSession;
import common.SurfaceConfig;
import util.TimeoutChecker;

import executors.ExecutorProvider;

import o3.DesCipher;

import netutil.SocketUtils;




import http.HttpRequest;
import http.RequestHeaders;
import http.RequestUrl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.transition.Scene;
import android.transition.TransitionInflater;
import android.util.Base64;
import android.util.Pair;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.g1_2;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.SortedSet;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import org.xmlpull.v1.XmlPullParser;

public final class BrandCatalog implements ObjectSource {

 /**
  * Chosen once by the constructor. It decides what each Object field below holds, so a method only
  * works on an instance built with the kind it casts for.
  */
 public final int kind;
 /**
  * In the catalog kind, primary maps stream template keys to templates and secondary maps snapshot
  * keys to templates. Tertiary is a TreeMap from brand name to CameraGroup, and extra caches the
  * first-letter set.
  */
 public Object primary;
 public Object secondary;
 public Object tertiary;
 public Object extra;
 public Object auxiliary;
 // As the ONVIF sender: the listener that hears failed replies (extra hears the others).
 public Object cache;
 // The state of an ONVIF event search page (OnvifRequest2 kind 0).
 public Object controller;
 public Object matchItem;
 public Object client;
 public Object context;
 public Object token;
 // Kind 1 (the subnet scanner): the DetectionRequest whose listener gets the found devices.
 public Object detection;

 /**
  * Kind 8 starts a request builder with an empty tag map, method "GET" and an empty header store.
  * Every other kind gets the three empty maps that load fills.
  */
 public BrandCatalog(int kind) {
  super();
  this.kind = kind;
  switch(kind) {
  case 8:
   this.extra = new LinkedHashMap();
   this.secondary = "GET";
   this.tertiary = new StorageManager();
   return;
  default:
   this.primary = new HashMap();
   this.secondary = new HashMap();
   this.tertiary = new TreeMap();
   return;
  }
 }

 /**
  * Sets only the kind and leaves every field null.
  */
 public BrandCatalog(int kind, boolean marker) {
  super();
  this.kind = kind;
 }

 /**
  * Kind 0: the two sources and the analyzer later feed linkConsumers.
  */
 public BrandCatalog(ImageSource firstSource, ImageSource secondSource, ResultAnalyzer analyzer) {
  super();
  this.kind = 0;
  this.secondary = firstSource;
  this.tertiary = secondSource;
  this.primary = analyzer;
 }

 public BrandCatalog(SubtitleParser root, HashMap globalStyles, HashMap regions, HashMap images) {
  super();
  this.kind = 6;
  this.primary = root;
  this.auxiliary = regions;
  this.extra = images;
  // The styles are wrapped read-only and later passed to collectRuns for each cue query.
  this.tertiary = Collections.unmodifiableMap(globalStyles);
  root.getClass();
  // A TreeSet keeps the event times sorted and drops duplicates, so secondary becomes a strictly
  // increasing array that findIndex can binary-search and getTimestamp can index.
  TreeSet times = new TreeSet();
  root.collectTimes(times, false);
  long[] eventTimes = new long[times.size()];
  Iterator iterator = times.iterator();

  for(int index = 0; iterator.hasNext(); ++index) {
   eventTimes[index] = (Long)iterator.next();
  }

  this.secondary = eventTimes;
 }

 /**
  * Kind 1: the Handler is bound to the main looper, so whatever is posted to it runs on the UI
  * thread.
  */
 public BrandCatalog(Context context, LinkedList queue, DiagnosticsLog log) {
  super();
  this.kind = 1;
  this.auxiliary = new ArrayList();
  this.primary = queue;
  this.secondary = log;
  this.extra = new Handler(Looper.getMainLooper());
 }

 /**
  * Kind 5 needs both views and throws IllegalArgumentException if either is null.
  */
 public BrandCatalog(ViewGroup sceneRoot, View titleView) {
  super();
  this.kind = 5;
  if(sceneRoot != null && titleView != null) {
   this.primary = titleView;
   this.secondary = TransitionInflater.from(sceneRoot.getContext()).inflateTransition(2132082702);
   this.tertiary = TransitionInflater.from(sceneRoot.getContext()).inflateTransition(2132082701);
   // Two scenes share the same root. Entering the auxiliary scene runs action 0 and entering the
   // extra scene runs action 1, each with this instance.
   g1_2 showAction = new g1_2(this, 0);
   Scene scene = new Scene(sceneRoot);
   scene.setEnterAction((Runnable)showAction);
   g1_2 hideAction = new g1_2(this, 1);
   this.auxiliary = scene;
   scene = new Scene(sceneRoot);
   scene.setEnterAction((Runnable)hideAction);
   this.extra = scene;
  } else {
   throw new IllegalArgumentException("Views may not be null");
  }
 }

 /**
  * Kind 9: the getClass calls make a null authority, package or certificate list throw at once.
  * Extra is a joined key, for example ("a", "b", "q") gives "a-b-q".
  */
 public BrandCatalog(List certificates, String providerAuthority, String providerPackage, String query) {
  super();
  this.kind = 9;
  providerAuthority.getClass();
  this.primary = providerAuthority;
  providerPackage.getClass();
  this.secondary = providerPackage;
  this.tertiary = query;
  certificates.getClass();
  this.auxiliary = certificates;
  this.extra = providerAuthority + "-" + providerPackage + "-" + query;
 }

 /**
  * Generic constructor that stores the five values as given under any kind, with no checks.
  */
 public BrandCatalog(Object extra, Object primary, Object secondary, Object tertiary, Object auxiliary, int kind) {
  super();
  this.kind = kind;
  this.extra = extra;
  this.primary = primary;
  this.secondary = secondary;
  this.tertiary = tertiary;
  this.auxiliary = auxiliary;
 }

 /**
  * Marks kind 8 without creating the tag map or header store that the other kind-8 constructor
  * creates.
  */
 public BrandCatalog(boolean marker) {
  super();
  this.kind = 8;
 }

 /**
  * Kind 7: posts the request to the device as SOAP; the reply comes back through handleResponse
  * and a failure goes to cache (DiagnosticsLog onResponse/onRequestFailed).
  */
 /** Kind 7: the first step of an ONVIF add, GetServices; its reply goes to the callback. */
 public void sendRequest(OnvifClient client, ServicesCallback callback) {
  sendSoapRequest(client, new ServicesRequest(callback));
 }

 /**
  * Every step of the add chain sends through this method. The listener is built with the request,
  * the client and this sender, so a reply can be matched to its request.
  */
 public void sendSoapRequest(OnvifClient client, RequestData request) {
  client.post(request, new DiagnosticsLog(request, 7, client, this));
 }

 /**
  * Kind 7, the Subscribe reply: the subscription reference address replaces any earlier one of
  * the camera, so that it can be renewed and cancelled, and the list is saved; then the listener
  * hears of the success.
  */
 public void process(OnvifClient client, String address) throws Exception {
  PanTiltRange range = (PanTiltRange)this.extra;
  Camera camera = (Camera)this.secondary;
  ftp.OnvifSubscription subscription = new ftp.OnvifSubscription();
  subscription.cameraName = camera.name;
  subscription.subscriptionRef = address;
  subscription.ip = camera.getHost();
  subscription.terminationDate = (Date)this.tertiary;
  // Subscriptions are looked up by camera name, so each camera name keeps at most one entry in the
  // saved list.
  ftp.OnvifSubscription previous = range.findSubscription(camera.name);
  if(previous != null) {
   range.getSubscriptions().remove(previous);
  }
  range.getSubscriptions().add(subscription);
  range.saveSubscriptions((Context)this.auxiliary);
  ((SubscriptionManager)this.primary).renew();
 }

 /**
  * The response carries the request in secondary and the reply body in primary. A request that is
  * a ResponseHandler parses its own reply. Otherwise the service-type code decides which add-chain
  * step runs.
  */
 public static void handleResponse(BrandCatalog catalog, OnvifClient client, CameraManager response) {
  catalog.getClass();
  RequestData request = (RequestData)response.secondary;
  if(request instanceof ResponseHandler) {
   ((ResponseHandler)request).process(client, response);
   return;
  }
  // typeOf gives codes 1 to 5 for the add-chain service types. The check below sends any other
  // request with such a code to the default branch.
  int type = CameraModes.typeOf(request.getType());
  RequestData current = (RequestData)response.secondary;
  // Only the add chain's own requests take its steps; a reply to any other request of the same
  // service type goes to the handler.
  if((type == 1 && !(current instanceof ServicesRequest)) || (type == 2 && !(current instanceof DeviceInfoRequest))
    || (type == 3 && !(current instanceof MediaProfilesRequest)) || (type == 4 && !(current instanceof MediaStreamRequest))
    || (type == 5 && !(current instanceof StreamUriRequest))) {
   type = 0;
  }
  // Cases 1 to 4 each send the next request through the sender stored in the probe session's
  // target. Case 5 only counts replies.
  switch(type) {
   // GetServices: collects the address of each known service namespace. One Namespace element is
   // enough to count as success, even an unknown one.
   case 1: {
    ServicesCallback callback = ((ServicesRequest)current).callback;
    FlaggedXmlParser xml = new FlaggedXmlParser();
    XmlPullParser parser = xml.parser;
    RequestOptions options = new RequestOptions();
    try {
     String body = (String)response.primary;
     parser.setInput(new StringReader(body));
     xml.eventType = parser.getEventType();
     // Event type 1 is XmlPullParser END_DOCUMENT and 2 is START_TAG. The loop walks every event
     // and reacts only to start tags of interest.
     while(xml.eventType != 1) {
      if(xml.eventType == 2 && parser.getName().equals("Namespace")) {
       xml.found = true;
       parser.next();
       String namespace = parser.getText();
       if(namespace.equals("http://www.onvif.org/ver10/device/wsdl")) {
        options.deviceUrl = TimeoutChecker.toUrl(TimeoutChecker.readElementText(parser));
       } else if(namespace.equals("http://www.onvif.org/ver10/events/wsdl")) {
        options.eventsUrl = TimeoutChecker.toUrl(TimeoutChecker.readElementText(parser));
       } else if(namespace.equals("http://www.onvif.org/ver10/recording/wsdl")) {
        options.recordingUrl = TimeoutChecker.toUrl(TimeoutChecker.readElementText(parser));
       } else if(namespace.equals("http://www.onvif.org/ver10/search/wsdl")) {
        options.searchUrl = TimeoutChecker.toUrl(TimeoutChecker.readElementText(parser));
       } else if(namespace.equals("http://www.onvif.org/ver10/replay/wsdl")) {
        options.replayUrl = TimeoutChecker.toUrl(TimeoutChecker.readElementText(parser));
       } else if(namespace.equals("http://www.onvif.org/ver20/ptz/wsdl")) {
        options.ptzUrl = TimeoutChecker.toUrl(TimeoutChecker.readElementText(parser));
       } else if(namespace.equals("http://www.onvif.org/ver10/media/wsdl") || namespace.equals("http://www.onvif.org/ver10/media/wsdl")) {
        String address = TimeoutChecker.readElementText(parser);
        options.mediaUrl = TimeoutChecker.toUrl(address);
        options.secondaryMediaUrl = TimeoutChecker.toUrl(address);
       }
      }
      xml.eventType = parser.next();
     }
     // On success the parsed options are set on the client before the callback runs, so later
     // requests can use the service URLs. Without any Namespace element the callback gets
     // fail(null), and a parse exception goes to fail with that exception.
     if(xml.found) {
      client.options = options;
      callback.succeed(options);
      return;
     }
     callback.fail(null);
     return;
    } catch (Exception e) {
     callback.fail(e);
    }
    return;
   }
   // Device info: a parse error is only logged, and the chain continues with whatever fields were
   // read before it.
   case 2: {
    DiagnosticsLog log = ((DeviceInfoRequest)current).log;
    XmlParserBase xml = new XmlResponseParser(0);
    XmlPullParser parser = xml.parser;
    String firmwareVersion = null;
    String model = null;
    String manufacturer = null;
    String hardwareId = null;
    try {
     String body = (String)response.primary;
     parser.setInput(new StringReader(body));
     xml.eventType = parser.getEventType();
     while(xml.eventType != 1) {
      if(xml.eventType == 2 && parser.getName().equals("Manufacturer")) {
       parser.next();
       manufacturer = parser.getText();
      } else if(xml.eventType == 2 && parser.getName().equals("Model")) {
       parser.next();
       model = parser.getText();
      } else if(xml.eventType == 2 && parser.getName().equals("FirmwareVersion")) {
       parser.next();
       firmwareVersion = parser.getText();
      } else if(xml.eventType == 2 && parser.getName().equals("SerialNumber")) {
       parser.next();
       parser.getText();
      } else if(xml.eventType == 2 && parser.getName().equals("HardwareId")) {
       parser.next();
       hardwareId = parser.getText();
      }
      xml.eventType = parser.next();
     }
    } catch (Exception e) {
     DiagnosticsLog.getLogInstance().appendLog("parse dev info", e, false);
    }

    // The device info reply carries the context, the adder and the probe session forward. The
    // adder's pending camera gets the info, and the media profiles request is sent next.
    Context context = (Context)log.payload;
    try {
     DeviceInfo info = new DeviceInfo(12, false);
     info.hardwareId = hardwareId;
     info.firmware = firmwareVersion;
     info.model = model;
     // A missing manufacturer becomes an empty string so later text built from it does not show
     // "null".
     info.manufacturer = manufacturer != null ? manufacturer : "";
     CameraAdder adder = (CameraAdder)log.lock;
     adder.pendingCamera.info = info;
     ProbeSession handler = (ProbeSession)log.handler;
     PanTiltRange range = new PanTiltRange(adder, 6, context, handler);
     handler.getClass();
     MediaProfilesRequest profilesRequest = new MediaProfilesRequest(range);
     ((BrandCatalog)handler.target).sendSoapRequest(client, profilesRequest);
    } catch (Exception e) {
     ErrorLogger.getInstance().logThrowable("device info rec", e, true);
    }
    return;
   }
   // Media profiles: each Profiles element opens a new profile, but only when its first child tag
   // is Name. Elements that follow apply to the latest open profile.
   case 3: {
    PanTiltRange range = ((MediaProfilesRequest)current).range;
    XmlParserBase xml = new XmlResponseParser(1);
    XmlPullParser parser = xml.parser;
    ArrayList profiles = new ArrayList();
    try {
     String body = (String)response.primary;
     parser.setInput(new StringReader(body));
     xml.eventType = parser.getEventType();
     MediaProfile profile = null;
     while(xml.eventType != 1) {
      if(xml.eventType == 2 && parser.getName().equals("Profiles")) {
       String token = parser.getAttributeValue(null, "token");
       parser.nextTag();
       if(parser.getName().equals("Name")) {
        parser.next();
        String name = parser.getText();
        profile = new MediaProfile(name, token);
        profiles.add(profile);
       }
      } else if(xml.eventType == 2 && parser.getName().equals("Encoding")) {
       // Only the first Encoding inside a profile is kept.
       if(profile != null && profile.encoding == null) {
        parser.next();
        profile.encoding = parser.getText();
       }
      } else if(xml.eventType == 2 && parser.getName().equals("Width")) {
       // Width, Height and FrameRateLimit overwrite on every match, so the last such element
       // inside the profile wins.
       if(profile != null) {
        parser.next();
        String text = parser.getText();
        try {
         profile.width = Integer.parseInt(text);
        } catch (Exception e) {
         // an unreadable number keeps the previous value
        }
       }
      } else if(xml.eventType == 2 && parser.getName().equals("Height")) {
       if(profile != null) {
        parser.next();
        String text = parser.getText();
        try {
         profile.height = Integer.parseInt(text);
        } catch (Exception e) {
         // an unreadable number keeps the previous value
        }
       }
      } else if(xml.eventType == 2 && parser.getName().equals("FrameRateLimit")) {
       if(profile != null) {
        parser.next();
        String text = parser.getText();
        try {
         profile.frameRateLimit = Integer.parseInt(text);
        } catch (Exception e) {
         // an unreadable number keeps the previous value
        }
       }
      } else if(xml.eventType == 2 && parser.getName().equals("PTZConfiguration") && profile != null) {
       profile.ptzConfiguration = PtzConfiguration.parse(parser);
      }
      xml.eventType = parser.next();
     }
    } catch (Exception e) {
     DiagnosticsLog.getLogInstance().appendLog("parse media profiles", e, true);
    }

    Context context = (Context)range.holder;
    CameraAdder adder = (CameraAdder)range.extra;
    try {
     // The reply counter is reset before the per-profile requests go out. Case 5 counts against
     // it. With no profiles nothing is sent, so case 5 never runs for this camera.
     adder.receivedCount = 0;
     int size = profiles.size();
     for(int index = 0; index < size; index++) {
      MediaProfile profile = (MediaProfile)profiles.get(index);
      CameraProfile cameraProfile = new CameraProfile();
      cameraProfile.name = profile.name;
      cameraProfile.token = profile.token;
      cameraProfile.width = profile.width;
      cameraProfile.height = profile.height;
      // A zero rate leaves the camera profile's frame rate unset.
      if(profile.frameRateLimit != 0) {
       cameraProfile.frameRate = "" + profile.frameRateLimit;
      }
      cameraProfile.encoding = profile.encoding;
      cameraProfile.ptzConfiguration = profile.ptzConfiguration;
      // If either size is unknown, the profile falls back to 1920 by 1080 at "25".
      if(cameraProfile.width == 0 || cameraProfile.height == 0) {
       cameraProfile.width = 1920;
       cameraProfile.height = 1080;
       cameraProfile.frameRate = "25";
      }
      adder.pendingCamera.profiles.add(cameraProfile);
      // Each profile gets its own stream request. The FrameHolder carries the profile's index, so
      // the reply lands on the matching camera profile.
      ProbeSession handler = (ProbeSession)range.target;
      MediaProfile requested = (MediaProfile)profiles.get(index);
      FrameHolder holder = new FrameHolder(adder, index, context, handler);
      handler.getClass();
      MediaStreamRequest streamRequest = new MediaStreamRequest(requested, holder);
      ((BrandCatalog)handler.target).sendSoapRequest(client, streamRequest);
     }
    } catch (Exception e) {
     ErrorLogger.getInstance().logThrowable("media profiles rec", e, true);
    }
    return;
   }
   // The stream reply's URI is stored as the profile's stream URI. An empty or "null" URI is
   // logged together with the manufacturer and model, but the chain still goes on.
   case 4: {
    MediaStreamRequest streamRequest = (MediaStreamRequest)current;
    FrameHolder holder = streamRequest.holder;
    MediaProfile profile = streamRequest.profile;
    // The same parser mode is used for the case-5 reply.
    String uri = new XmlResponseParser(2).parseResponse(response);
    int index = holder.index;
    Context context = (Context)holder.context;
    CameraAdder adder = (CameraAdder)holder.adder;
    try {
     ((CameraProfile)adder.pendingCamera.profiles.get(index)).streamUri = uri;
     if(uri == null || "null".equals(uri) || "".equals(uri)) {
      String device = adder.pendingCamera.info != null ? (String)adder.pendingCamera.info.manufacturer + " " + (String)adder.pendingCamera.info.model : "?";
      ErrorLogger.getInstance().logMessage("onvfurinull " + device, true);
     }
     // The HttpResponse carries the same index into the last step.
     ProbeSession handler = (ProbeSession)holder.mediaHandler;
     HttpResponse pending = new HttpResponse(adder, index, context, 1);
     handler.getClass();
     StreamUriRequest uriRequest = new StreamUriRequest(profile, pending);
     ((BrandCatalog)handler.target).sendSoapRequest(client, uriRequest);
    } catch (Exception e) {
     ErrorLogger.getInstance().logThrowable("media stream uri rec", e, true);
    }
    return;
   }
   // The URI from this last reply becomes the profile's snapshot URI.
   case 5: {
    HttpResponse pending = ((StreamUriRequest)current).response;
    String uri = new XmlResponseParser(2).parseResponse(response);
    Context context = (Context)pending.context;
    CameraAdder adder = (CameraAdder)pending.adder;
    try {
     // The counter rises once per reply, in any order. Completion runs on the reply that makes it
     // equal to the profile count, for example the third reply of three profiles.
     adder.receivedCount++;
     ((CameraProfile)adder.pendingCamera.profiles.get(pending.index)).snapshotUri = uri;
     // all profiles answered
     if(adder.pendingCamera.profiles.size() == adder.receivedCount) {
      pending.complete(context);
     }
    } catch (Exception e) {
     ErrorLogger.getInstance().logThrowable("snapshot uri rec", e, true);
    }
    return;
   }
   // Any reply outside the add chain goes to the listener in extra, if one is set.
   default: {
    messaging.MessageListener handler = (messaging.MessageListener)catalog.extra;
    if(handler != null) {
     handler.onBatchComplete(client, response);
    }
    return;
   }
  }
 }

 /**
  * A null or empty template gives an empty string. With a user name, the encoded credentials go
  * before the host. Without one, CameraModes.concat joins the scheme, host, slash and path.
  */
 public static String buildHttpUrl(String template, String host, String channel, String user, String password) {
  String empty = "";
  if(template != null && !template.isEmpty()) {
   // drops the 7-character prefix and fills in the placeholders
   String path = template.substring(7);
   // "[CHANNEL]" and "[CHANNEL0]" do not overlap, so each placeholder gets the channel in its own
   // pass. Width and height are always filled as 1920 and 1080.
   String resolved = (path.startsWith("/") ? path.substring(1) : path)
     .replaceAll(Pattern.quote("[USERNAME]"), Uri.encode(user))
     .replaceAll(Pattern.quote("[PASSWORD]"), Uri.encode(password)).replaceAll(Pattern.quote("[CHANNEL]"), channel)
     .replaceAll(Pattern.quote("[CHANNEL0]"), channel).replaceAll(Pattern.quote("[WIDTH]"), "1920")
     .replaceAll(Pattern.quote("[HEIGHT]"), "1080");
   if(user != null && !user.isEmpty()) {
    return new StringBuilder("http://").append(Uri.encode(user))
      .append(password != null && !password.isEmpty() ? ":" + Uri.encode(password) : empty).append("@").append(host)
      .append("/").append(resolved).toString();
   }
   return CameraModes.concat("http://", host, "/", resolved);
  }
  return "";
 }

 public static String buildRtspUrl(String template, String channel, String host, String user, String password) {
  // drops the 7-character prefix and fills in the placeholders
  String path = template.substring(7);
  String resolved = (path.startsWith("/") ? path.substring(1) : path).replaceAll(Pattern.quote("[USERNAME]"), Uri.encode(user))
    .replaceAll(Pattern.quote("[PASSWORD]"), Uri.encode(password)).replaceAll(Pattern.quote("[CHANNEL]"), channel)
    .replaceAll(Pattern.quote("[CHANNEL0]"), channel).replaceAll(Pattern.quote("[WIDTH]"), "1920")
    .replaceAll(Pattern.quote("[HEIGHT]"), "1080");
  // [AUTH] takes Base64 of the raw "user:password", not the URI-encoded form used in the prefix.
  if(resolved.contains("[AUTH]")) {
   resolved = resolved.replaceAll(Pattern.quote("[AUTH]"), Base64.encodeToString((user + ":" + password).getBytes(), 10));
  }

  // The password part is added only when it is non-empty, so an empty password gives "user@host".
  if(user != null && !user.isEmpty()) {
   return new StringBuilder("rtsp://").append(Uri.encode(user))
     .append(password != null && !password.isEmpty() ? ":" + Uri.encode(password) : "").append("@").append(host).append("/")
     .append(resolved).toString();
  }
  return CameraModes.concat("rtsp://", host, "/", resolved);
 }

 // Kind 8, OkHttp's Request.Builder: the URL.
 public BrandCatalog url(String url) {
  this.primary = new RequestUrl(url);
  return this;
 }

 // Kind 8: sets a header, replacing any of the same name.
 public BrandCatalog header(String name, String value) {
  ((StorageManager)this.tertiary).removeEntry(name);
  ((StorageManager)this.tertiary).addEntry(name, value);
  return this;
 }

 // Kind 8: the method and its body.
 public BrandCatalog method(Object body, String method) {
  this.secondary = method;
  this.auxiliary = body;
  return this;
 }

 /**
  * Same result as buildRequest.
  */
 public HttpRequest build() {
  return buildRequest();
 }

 /**
  * Needs url to have been called first, otherwise it throws IllegalStateException. Headers, body
  * and tags come from what header and method stored.
  */
 public HttpRequest buildRequest() {
  RequestUrl url = (RequestUrl)this.primary;
  if(url != null) {
   String method = (String)this.secondary;
   RequestHeaders headers = ((StorageManager)this.tertiary).getDeviceArray();
   G1.a_2 body = (G1.a_2)this.auxiliary;
   Map tags = (LinkedHashMap)this.extra;
   byte[] emptyBytes = SocketUtils.emptyBytes;
   Intrinsics.checkNotNullParameter(tags, "<this>");
   Map immutableTags;
   // An empty tag map becomes the shared empty map. A non-empty one is copied and made read-only,
   // so later changes to the builder do not reach a request already built.
   if(tags.isEmpty()) {
    immutableTags = MediaConstants.EMPTY_MAP;
   } else {
    immutableTags = Collections.unmodifiableMap(new LinkedHashMap(tags));
    Intrinsics.checkNotNullExpressionValue(immutableTags, "{\n    Collections.unmodi\u2026(LinkedHashMap(this))\n  }");
   }

   return new HttpRequest(url, method, headers, body, immutableTags);
  } else {
   throw new IllegalStateException("url == null");
  }
 }

 /**
  * Assembles the cues active at the given time. Image cues come first, then text cues in
  * region-key order from the TreeMap.
  */
 @Override
 public List buildSubtitles(long timeUs) {
  SubtitleParser root = (SubtitleParser)this.primary;
  root.getClass();
  ArrayList images = new ArrayList();
  // collectLines gives pairs of region key and image key for the time. collectStyles and
  // collectRuns fill one CueBuilder per region.
  root.collectLines(timeUs, root.timeline, images);
  TreeMap texts = new TreeMap();
  root.collectStyles(timeUs, false, root.timeline, texts);
  HashMap regions = (HashMap)this.auxiliary;
  root.collectRuns(timeUs, (Map)this.tertiary, regions, root.timeline, texts);
  ArrayList cues = new ArrayList();
  Iterator imageIterator = images.iterator();

  while(imageIterator.hasNext()) {
   Pair pair = (Pair)imageIterator.next();
   String encoded = (String)((HashMap)this.extra).get(pair.second);
   // An image key with no stored data is skipped without a cue.
   if(encoded == null) {
    continue;
   }
   byte[] bytes = Base64.decode(encoded, 0);
   Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
   SubtitleStyle style = (SubtitleStyle)regions.get(pair.first);
   float position = style.position;
   int verticalType = style.verticalType;
   float line = style.line;
   int lineAnchor = style.lineAnchor;
   float width = style.width;
   float height = style.height;
   // Image cues take their position, line, anchor, size and vertical type from the region's style.
   cues.add(new Cue(null, null, null, bitmap, line, 0, lineAnchor, position, 0, Integer.MIN_VALUE, -3.4028235E38F, width, height, false, -16777216, verticalType, 0.0F, 0));
  }

  Iterator textIterator = texts.entrySet().iterator();

  while(textIterator.hasNext()) {
   Map.Entry entry = (Map.Entry)textIterator.next();
   SubtitleStyle style = (SubtitleStyle)regions.get(entry.getKey());
   CueBuilder builder = (CueBuilder)entry.getValue();
   SpannableStringBuilder text = (SpannableStringBuilder)builder.text;
   // Text under SubtitleSpan marks is removed before the whitespace passes run.
   SubtitleSpan[] spans = text.getSpans(0, text.length(), SubtitleSpan.class);

   for(SubtitleSpan span : spans) {
    text.replace(text.getSpanStart(span), text.getSpanEnd(span), "");
   }

   // collapse runs of spaces
   for(int i = 0; i < text.length(); ++i) {
    // Each run of spaces shrinks to one. For example "  a   b \n c " becomes " a b \n c ", and the
    // passes below turn it into "a b\nc".
    if(text.charAt(i) == ' ') {
     int end;
     for(end = i + 1; end < text.length() && text.charAt(end) == ' '; ++end) {
      ;
     }

     // Counts the spaces after the first one in the run. Deleting them keeps a single space at
     // index i.
     int extraSpaces = end - (i + 1);
     if(extraSpaces > 0) {
      text.delete(i, extraSpaces + i);
     }
    }
   }

   if(text.length() > 0 && text.charAt(0) == ' ') {
    text.delete(0, 1);
   }

   // Removes a space right after a line break.
   for(int i = 0; i < text.length() - 1; ++i) {
    if(text.charAt(i) == '\n' && text.charAt(i + 1) == ' ') {
     text.delete(i + 1, i + 2);
    }
   }

   if(text.length() > 0 && text.charAt(text.length() - 1) == ' ') {
    text.delete(text.length() - 1, text.length());
   }

   // Removes a space right before a line break. The final pass then drops one trailing line break.
   for(int i = 0; i < text.length() - 1; ++i) {
    if(text.charAt(i) == ' ' && text.charAt(i + 1) == '\n') {
     text.delete(i, i + 1);
    }
   }

   if(text.length() > 0 && text.charAt(text.length() - 1) == '\n') {
    text.delete(text.length() - 1, text.length());
   }

   // The text cue takes its placement from the region style through these builder fields before it
   // is built.
   builder.positionX = style.line;
   builder.positionY = style.lineType;
   builder.size = style.lineAnchor;
   builder.height = style.position;
   builder.lineType = style.width;
   builder.align = style.textSize;
   builder.anchor = style.textSizeType;
   builder.spacing = style.verticalType;
   cues.add(builder.build());
  }

  return cues;
 }

 /**
  * Uses the sorted event-time array from the kind-6 constructor. Returns the index from the binary
  * search while it lies inside the array, and -1 past the end.
  */
 @Override
 public int findIndex(long timeUs) {
  long[] eventTimes = (long[])this.secondary;
  int index = ImageConstants.binarySearch(eventTimes, timeUs, false);
  if(index < eventTimes.length) {
   return index;
  }

  return -1;
 }

 /**
  * The key's primary spec supplies crop, rotation, mirroring and format for the first surface, and
  * its secondary spec the second. A source is passed only when its config says useMain.
  */
 public void linkConsumers(ImageSource primarySource, ImageSource secondarySource, CameraConfig primaryConfig, CameraConfig secondaryConfig, Map.Entry entry) {
  CameraConfig consumer = (CameraConfig)entry.getValue();
  Size primarySize = primaryConfig.sizeInfo.size;
  StreamSpec primaryCrop = ((ConsumerKey)entry.getKey()).primarySpec;
  ImageSource primaryCamera = primaryConfig.useMain ? primarySource : null;
  StreamSpec primaryRotation = ((ConsumerKey)entry.getKey()).primarySpec;
  StreamSpec primaryMirroring = ((ConsumerKey)entry.getKey()).primarySpec;
  SurfaceConfig primaryInfo = new SurfaceConfig(primarySize, primaryCrop.cropRect, primaryCamera, primaryRotation.rotationDegrees, primaryMirroring.mirroring);
  Size secondarySize = secondaryConfig.sizeInfo.size;
  StreamSpec secondaryCrop = ((ConsumerKey)entry.getKey()).secondarySpec;
  ImageSource secondaryCamera = secondaryConfig.useMain ? secondarySource : null;
  StreamSpec secondaryRotation = ((ConsumerKey)entry.getKey()).secondarySpec;
  StreamSpec secondaryMirroring = ((ConsumerKey)entry.getKey()).secondarySpec;
  SurfaceConfig secondaryInfo = new SurfaceConfig(secondarySize, secondaryCrop.cropRect, secondaryCamera, secondaryRotation.rotationDegrees, secondaryMirroring.mirroring);
  StreamSpec formatSpec = ((ConsumerKey)entry.getKey()).primarySpec;
  consumer.getClass();
  android.support.v4.media.session.a_2.i();
  consumer.ensureOpen();
  // A consumer may be linked only once. The flag is set right after the check, so a second call
  // fails here.
  android.support.v4.media.session.a_2.k(!consumer.linked, "Consumer can only be linked once.");
  consumer.linked = true;
  FrameProvider provider = consumer.provider;
  // The provider's future is transformed on the I/O executor. The listener below hands the result
  // to a kind-17 callback that holds this instance and the consumer.
  TaskFuture future = FutureUtils.transform(provider.get(), new FrameTransform(consumer, provider, formatSpec.format, primaryInfo, secondaryInfo), ExecutorProvider.ioExecutor());
  CameraManager callback = new CameraManager(this, 17, consumer, false);
  TaskExecutor executor = ExecutorProvider.ioExecutor();
  future.addListener(new MultiTaskRunnable(0, future, callback), executor);
 }

 @Override
 public long getTimestamp(int index) {
  return ((long[])this.secondary)[index];
 }

 /**
  * Built on the first call and cached in extra, so brands loaded later do not show up. For example
  * brands "Acti", "Axis" and "Bosch" give {"A...", "B..."}.
  */
 public SortedSet getFirstLetters() {
  if((TreeSet)this.extra == null) {
   this.extra = new TreeSet();
   Iterator iterator = ((ArrayList)this.getKeys()).iterator();

   while(iterator.hasNext()) {
    String key = (String)iterator.next();
    ((TreeSet)this.extra).add(key.substring(0, 1) + "...");
   }
  }

  return (TreeSet)this.extra;
 }

 /**
  * Linear search through the brand's models in file order. Returns the first model with an equal
  * name, or null. The brand must be one that load added.
  */
 public CameraModel findCamera(String brand, String name) {
  Iterator iterator = this.getEntries(brand).iterator();

  CameraModel model;
  do {
   if(!iterator.hasNext()) {
    model = null;
    break;
   }

   model = (CameraModel)iterator.next();
  } while(!model.name.equals(name));

  return model;
 }

 /** True when the model's stream or snapshot template takes a camera number. */
 public boolean hasCameraNumber(CameraModel model) {
  return templatesOf(model).contains("[CHANNEL");
 }

 /** True when the model's camera numbers count from zero ([CHANNEL0]). */
 public boolean usesZeroCameraNumber(CameraModel model) {
  return templatesOf(model).contains("[CHANNEL0]");
 }

 /**
  * Joins the stream and snapshot templates with a space so that one contains check covers both. A
  * missing key shows up as the text "null".
  */
 private String templatesOf(CameraModel model) {
  return ((HashMap)this.primary).get(model.streamKey) + " " + ((HashMap)this.secondary).get(model.snapshotKey);
 }

 /**
  * A brand with no group in the map gives no list here, so callers must pass a loaded brand.
  */
 public ArrayList getEntries(String brand) {
  return ((CameraGroup)((TreeMap)this.tertiary).get(brand)).models;
 }

 /**
  * Reads the brand catalog (res/raw/camera_catalog.txt) into this catalog: "S|key|template" and
  * "P|key|template" lines give the stream (rtsp) and snapshot (http) URL templates,
  * "M|brand|model|streamKey|snapshotKey" lines the models; "#" starts a comment. A failure is
  * logged and leaves what was read.
  */
 public void load(Context context) {
  // The try-with-resources closes the reader however the loop ends. An exception stops reading but
  // keeps the entries already stored.
  try (BufferedReader reader = new BufferedReader(new InputStreamReader(
    context.getResources().openRawResource(com.jaldario.ap.dorlador.R.raw.camera_catalog), StandardCharsets.UTF_8))) {
   String line;
   while((line = reader.readLine()) != null) {
    line = line.trim();
    if(line.isEmpty() || line.startsWith("#")) {
     continue;
    }
    // A limit of -1 keeps trailing empty fields, so "S|key|" still has three parts and stores an
    // empty template. Lines with any other part count or tag are ignored.
    String[] parts = line.split("\\|", -1);
    if(parts.length == 3 && parts[0].equals("S")) {
     ((HashMap)this.primary).put(parts[1], parts[2]);
    } else if(parts.length == 3 && parts[0].equals("P")) {
     ((HashMap)this.secondary).put(parts[1], parts[2]);
    } else if(parts.length == 5 && parts[0].equals("M")) {
     // A later S or P line with the same key replaces the earlier template. Models of one brand
     // are added in file order, and the TreeMap keeps brands sorted.
     CameraGroup group = (CameraGroup)((TreeMap)this.tertiary).get(parts[1]);
     if(group == null) {
      group = new CameraGroup(parts[1]);
      ((TreeMap)this.tertiary).put(parts[1], group);
     }
     group.models.add(new CameraModel(parts[2], parts[3], parts[4]));
    }
   }
  } catch (Exception e) {
   ErrorLogger.getInstance().logException("load catalog", e);
  }
 }

 /** The brand names, sorted. */
 public ArrayList getKeys() {
  return new ArrayList(((TreeMap)this.tertiary).keySet());
 }

 public List getBrands() {
  return getKeys();
 }

 /**
  * Only the first character of text is compared, so "Ax" also matches "Acti". Text must be
  * non-empty. Matches come back in sorted brand order.
  */
 public ArrayList getKeysWithPrefix(String text) {
  ArrayList keys = new ArrayList();
  String prefix = text.substring(0, 1);
  Iterator iterator = ((TreeMap)this.tertiary).keySet().iterator();

  while(iterator.hasNext()) {
   String key = (String)iterator.next();
   if(key.startsWith(prefix)) {
    keys.add(key);
   }
  }

  return keys;
 }

 /**
  * This placeholder always returns null.
  */
 @Override
 public List buildSubtitlesPlaceholderGuard() {
  return null;
 }
}
