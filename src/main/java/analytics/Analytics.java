/*
 * Serves as several collaborators at once, each instance acting in the role its kind picks;
 * methods for the other roles exist on every instance but fit only their own kind. The LAN role
 * runs discover() on a worker thread. One WS-Discovery probe and one SSDP search go out, and
 * replies are collected for six seconds and turned into device keys by parseReply and hostOf. A
 * subnet scan then adds more hosts before the listener hears the result. getInstance() hands out
 * one shared kind-0 instance.
 */
package analytics;

import android.content.Context;
import android.preference.PreferenceManager;

import app.camera2.Camera;
import app.camera2.CameraRegistry;
import app.camera4.CameraTaskHandler;
import app.onvif.BrandCatalog;
import app.isapi.SubscriptionManager;

import app.recordings.RecordingManager;

import detection.DetectionRequest;

import discovery.AppComponents;
import discovery.DeviceKey;
import discovery.DeviceListener;
import discovery.ErrorLogger;
import discovery.SubnetScanTask;

import http.Callback;
import http.Response;

import messaging.MessageListener;

import onvif.OnvifClient;

import probe.ProbeMode;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One class for several roles, chosen by kind: 0 the analytics facade (the analytics service is
 * not part of the app, so its events go nowhere), 5 the LAN discovery engine (WS-Discovery and
 * SSDP probes), 25 the client of a paired device's recordings server, 4 the result of a push
 * message send, 28 the result of an ONVIF unsubscribe, 29 the listener of an ONVIF subscription
 * renewal (nothing to do on its outcome). Failures are noted in the diagnostics log.
 */
public class Analytics implements SubscriptionManager, Callback, MessageListener {

    // How long the discovery engine listens for replies.
    public static final int DISCOVERY_TIME_MS = 6000;
    // Setting: host[:port] of the one machine to probe instead of the LAN's multicast group and
    // broadcast address; empty probes the LAN.
    public static final String DISCOVERY_ADDRESS_KEY = "configuration.discovery.address";

    private static final Pattern XADDRS = Pattern.compile("XAddrs>\\s*(\\S+)");
    /**
     * Case-insensitive and multiline, so it matches a LOCATION header at the start of any line of
     * an SSDP reply.
     */
    private static final Pattern LOCATION = Pattern.compile("(?im)^LOCATION:\\s*(\\S+)");

    public static Analytics instance;

    public final int kind;
    /**
     * Set only by the two-argument constructor; the other one leaves it null.
     */
    public Object owner;

    /**
     * The byte is not stored.
     */
    public Analytics(int kind, byte marker) {
        this.kind = kind;
    }

    public Analytics(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    /**
     * Synchronized so that concurrent first calls create a single kind-0 instance.
     */
    public static synchronized Analytics getInstance() {
        if (instance == null) {
            instance = new Analytics(0, (byte) 0);
        }
        return instance;
    }

    public static Analytics get() {
        return getInstance();
    }

    // Analytics events: there is no analytics service to send them to.
    public static void trackCamera(Camera camera) {
    }

    public static void trackCameraProfiles(Camera camera) {
    }

    /**
     * The devices of a scan without repeats, each marked selected when no stored camera has its
     * address yet.
     */
    public static List findDevices(Context context, LinkedList devices) {
        // Duplicates are dropped through DeviceKey's equals, keeping the first one, and each kept
        // key is changed in place. selected is true when no stored camera has key.name as its
        // address.
        ArrayList found = new ArrayList();
        CameraRegistry registry = (CameraRegistry) AppComponents.get(context).registry;
        for (Object item : devices) {
            DeviceKey key = (DeviceKey) item;
            if (!found.contains(key)) {
                key.selected = registry.findByAddress(key.name) == null;
                found.add(key);
            }
        }
        return found;
    }

    /** Kind 5: probes the LAN on a worker thread and hands the devices found to the listener. */
    public void run(final Context context, final DeviceListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stays empty when discover fails, so the subnet scan still runs.
                List devices = Collections.EMPTY_LIST;
                try {
                    // The setting is read fresh on every run; an empty value means the whole LAN.
                    devices = discover(PreferenceManager.getDefaultSharedPreferences(context).getString(DISCOVERY_ADDRESS_KEY, ""));
                } catch (Exception e) {
                    ErrorLogger.getInstance().logError("lan discovery", e);
                }
                // Then the RTSP scan of the subnet adds the hosts that answer on port 554, and all
                // the devices go to the listener (on the main thread).
                LinkedList known = new LinkedList(devices);
                // The handler is bound to the main looper, so whatever it posts runs on the main
                // thread.
                BrandCatalog scan = new BrandCatalog(new android.os.Handler(android.os.Looper.getMainLooper()), known, null, null, new ArrayList(), 0);
                scan.detection = new DetectionRequest(context, listener, known);
                // Called directly, so it runs on this worker thread and returns only when the
                // scan's run() does.
                new SubnetScanTask(scan, 0, (byte) 0).run();
            }
        }, "lan-discovery").start();
    }

    public void start(Context context, DeviceListener listener) {
        run(context, listener);
    }

    /**
     * Sends a WS-Discovery probe for video transmitters and an SSDP search, then collects the
     * replies: an address and a category ("onvif", "ssdp", or "AICAMERAVIEW" for this app's own
     * phone cameras) per device.
     */
    public static List discover(String target) throws Exception {
        ArrayList devices = new ArrayList();
        // One unbound socket both sends and receives, so unicast replies to either probe come back
        // to it.
        DatagramSocket socket = new DatagramSocket();
        try {
            socket.setBroadcast(true);
            // Each receive waits at most 500 ms so the deadline is rechecked; the listening phase
            // can overrun DISCOVERY_TIME_MS by up to that much.
            socket.setSoTimeout(500);
            // Used only when probing the LAN; a single target does not need it.
            InetAddress local = localIpv4();
            // A fresh MessageID on each call gives responders a value to echo in RelatesTo.
            byte[] probe = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                    + "<e:Envelope xmlns:e=\"http://www.w3.org/2003/05/soap-envelope\""
                    + " xmlns:w=\"http://schemas.xmlsoap.org/ws/2004/08/addressing\""
                    + " xmlns:d=\"http://schemas.xmlsoap.org/ws/2005/04/discovery\""
                    + " xmlns:dn=\"http://www.onvif.org/ver10/network/wsdl\"><e:Header>"
                    + "<w:MessageID>uuid:" + UUID.randomUUID() + "</w:MessageID>"
                    + "<w:To e:mustUnderstand=\"true\">urn:schemas-xmlsoap-org:ws:2005:04:discovery</w:To>"
                    + "<w:Action e:mustUnderstand=\"true\">http://schemas.xmlsoap.org/ws/2005/04/discovery/Probe</w:Action>"
                    + "</e:Header><e:Body><d:Probe><d:Types>dn:NetworkVideoTransmitter</d:Types></d:Probe>"
                    + "</e:Body></e:Envelope>").getBytes(StandardCharsets.UTF_8);
            byte[] search = ("M-SEARCH * HTTP/1.1\r\nHOST: 239.255.255.250:1900\r\n"
                    + "MAN: \"ssdp:discover\"\r\nMX: 2\r\nST: ssdp:all\r\n\r\n").getBytes(StandardCharsets.UTF_8);
            if (target != null && !target.isEmpty()) {
                // One host, on the given port or the protocols' own ports.
                int colon = target.lastIndexOf(':');
                InetAddress host = InetAddress.getByName(colon < 0 ? target : target.substring(0, colon));
                int port = colon < 0 ? 0 : Integer.parseInt(target.substring(colon + 1));
                // A port of 0 or less falls back to each protocol's own port.
                socket.send(new DatagramPacket(probe, probe.length, host, port > 0 ? port : 3702));
                socket.send(new DatagramPacket(search, search.length, host, port > 0 ? port : 1900));
            } else {
                // (Object) picks the constructor that keeps address, socket, payload and mode in the
                // fields that sendDiscoveryProbe reads.
                new CameraTaskHandler(local, socket, probe, (Object) null, null, new ProbeMode(1)).sendDiscoveryProbe();
                new CameraTaskHandler(local, socket, search, (Object) null, null, new ProbeMode(2)).sendDiscoveryProbe();
            }

            // 64 KiB holds any UDP datagram, so no reply is cut short.
            byte[] buffer = new byte[65536];
            // Listening lasts about six seconds from here, however many replies arrive.
            long end = System.currentTimeMillis() + DISCOVERY_TIME_MS;
            while (System.currentTimeMillis() < end) {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                try {
                    socket.receive(packet);
                } catch (SocketTimeoutException e) {
                    continue;
                }
                String reply = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
                DeviceKey device = parseReply(reply, packet.getAddress().getHostAddress());
                // Repeated replies from one device compare equal through DeviceKey and are kept
                // once.
                if (device != null && !devices.contains(device)) {
                    devices.add(device);
                }
            }
        } finally {
            // Closed on every path, including when the host lookup or a send throws.
            socket.close();
        }
        return devices;
    }

    /** A device from one probe reply, or null for a reply that is no device announcement. */
    public static DeviceKey parseReply(String reply, String sender) {
        // The XAddrs match is tried once up front, so both the phone-camera branch and the ONVIF
        // branch can use it.
        Matcher xaddrs = XADDRS.matcher(reply);
        boolean hasXaddrs = xaddrs.find();
        // Checked before plain XAddrs because this app's responder reply also carries XAddrs and
        // would otherwise be listed as "onvif". Without XAddrs the sender's address stands in.
        if (reply.contains("AICAMERAVIEW")) {
            // The app's phone camera: its stream's host:port.
            return new DeviceKey(hasXaddrs ? hostOf(xaddrs.group(1), sender) : sender, "AICAMERAVIEW");
        }
        if (hasXaddrs) {
            return new DeviceKey(hostOf(xaddrs.group(1), sender), "onvif");
        }
        // SSDP search answers begin with "HTTP/1.1 200" and announcements with NOTIFY, the latter
        // in any case. Anything else, such as an echo of the M-SEARCH request itself, gives null.
        if (reply.startsWith("HTTP/1.1 200") || reply.toUpperCase(Locale.ROOT).startsWith("NOTIFY")) {
            Matcher location = LOCATION.matcher(reply);
            return new DeviceKey(location.find() ? hostOf(location.group(1), sender) : sender, "ssdp");
        }
        return null;
    }

    // host or host:port of a service URL; the sender's address when the URL has none.
    private static String hostOf(String url, String sender) {
        try {
            URI uri = new URI(url.replace("</", " ").split(" ")[0]);
            if (uri.getHost() == null) {
                return sender;
            }
            return uri.getPort() > 0 && uri.getPort() != 80 ? uri.getHost() + ":" + uri.getPort() : uri.getHost();
        } catch (Exception e) {
            // A URL the parser rejects falls back to the sender's address.
            return sender;
        }
    }

    // The first site-local IPv4 address of this device, else the wildcard address.
    private static InetAddress localIpv4() throws Exception {
        // Takes the first non-loopback IPv4 address in interface order.
        Enumeration interfaces = NetworkInterface.getNetworkInterfaces();
        while (interfaces != null && interfaces.hasMoreElements()) {
            NetworkInterface networkInterface = (NetworkInterface) interfaces.nextElement();
            Enumeration addresses = networkInterface.getInetAddresses();
            while (addresses.hasMoreElements()) {
                InetAddress address = (InetAddress) addresses.nextElement();
                if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                    return address;
                }
            }
        }
        // With no such address, the wildcard is what the LAN probe senders receive as the local
        // address.
        return InetAddress.getByName("0.0.0.0");
    }

    /**
     * Kind 25: fetches a paired device's recordings between the two dates from its recordings
     * server on a worker thread and hands them to the handler.
     */
    public void fetchRecordings(Context context, final Camera camera, final Date from, final Date to, final CameraTaskHandler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The list fetch and onItemsChanged both run on this worker thread, not on the
                // main thread, and exceptions from either are not caught here.
                handler.onItemsChanged(RecordingManager.fetchRecordingList(camera.ip, from, to));
            }
        }, "remote-recordings").start();
    }

    /** Kind 25: a remote recording plays from the address its server gave. */
    public void openStream(Context context, Camera camera, model.StreamConfig config, android.net.Uri uri, recordings.StreamCallback callback) {
        // Nothing is fetched here: a null uri gives the error text, and any other uri is passed on
        // unchanged.
        if (uri != null) {
            callback.onStream(uri);
        } else {
            callback.onError("no recording address");
        }
    }

    /** Kind 4: the push service's answer; anything but 200 is noted. */
    @Override
    public void onResponse(Response response) throws IOException {
        try {
            // Only 200 counts as delivered; for any other code the body text is read into the log.
            if (response.code != 200) {
                ErrorLogger.getInstance().logMessage("push send " + response.code + " "
                        + (response.body != null ? response.body.string() : ""), true);
            }
        } finally {
            // The body is closed on both paths, including when reading it for the log throws.
            if (response.body != null) {
                response.body.close();
            }
        }
    }

    @Override
    public void onRequestFailed(IOException e) {
        // Kind 4 labels the failure as a push send, and every other kind as a plain request.
        ErrorLogger.getInstance().logException(kind == 4 ? "push send" : "request", e);
    }

    /** Kind 28: the camera ended the subscription. */
    @Override
    public void onBatchComplete(OnvifClient client, app.camera.CameraManager result) {
    }

    /** Kind 28: the camera refused to end a subscription. */
    @Override
    public void onOnvifError(OnvifClient client, int code, String message) {
        // The error is only logged; nothing is returned to the caller.
        ErrorLogger.getInstance().logMessage("unsubscribe " + code + " " + message, false);
    }
}
