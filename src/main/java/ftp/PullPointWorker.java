/*
 * Runs an ONVIF pull-point loop on the caller's thread. run sends CreatePullPointSubscription,
 * takes the pull-point address from the reply with ADDRESS, then keeps sending PullMessages there
 * and reports motion to handler.primary whenever MOTION matches. The volatile thread field is the
 * only stop signal: the loop continues while it equals the running thread, and stop clears it and
 * interrupts that thread. Failures are reported to handler.secondary only when the worker has not
 * been stopped.
 */
package ftp;

import androidx.leanback.widget.G_2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.camera3.EventListener;
import app.isapi.SubscriptionManager;
import onvif.OnvifClient;

/**
 * ONVIF pull-point events for cameras that cannot call back: creates a pull-point subscription
 * and pulls its messages until stopped. A motion event goes to the handler's event listener
 * (primary), a failure to its subscription listener (secondary).
 */
public final class PullPointWorker {
    /**
     * Captures the text of the first Address element after SubscriptionReference; DOTALL lets .*?
     * cross line breaks. For example,
     * "<wsa:SubscriptionReference><wsa:Address>sub-1</wsa:Address>" yields "sub-1".
     */
    public static final Pattern ADDRESS = Pattern.compile("SubscriptionReference>.*?Address>([^<]+)<", Pattern.DOTALL);
    /**
     * Matches an item named IsMotion, State, Motion, MotionAlarm or IsInside with Value="true",
     * ignoring case. One match anywhere in a reply counts as motion, so a batch of up to ten
     * messages gives at most one report.
     */
    public static final Pattern MOTION = Pattern.compile(
            "Name=\"(IsMotion|State|Motion|MotionAlarm|IsInside)\"\\s+Value=\"true\"", Pattern.CASE_INSENSITIVE);
    public final G_2 handler;
    /**
     * run never sets this field, so unless the caller stores the running thread here first, the
     * loop exits without pulling anything.
     */
    public volatile Thread thread;

    public PullPointWorker(G_2 handler) {
        this.handler = handler;
    }

    public void stop() {
        // The field is read once, so the null check and the interrupt act on the same thread even
        // if run clears the field meanwhile.
        Thread running = thread;
        thread = null;
        if (running != null) {
            // Any exception this causes in run is not reported, because thread no longer matches
            // the running thread.
            running.interrupt();
        }
    }

    // The pull loop, run on the worker's thread.
    public void run(String address, String user, String password) {
        OnvifClient client = new OnvifClient(address, user, password);
        try {
            // The creation request carries no url, unlike the pull request below, which targets
            // the pull-point address. PT1H asks for a one-hour initial lifetime.
            String reply = client.call(new Request(7, null,
                    "<tev:CreatePullPointSubscription><tev:InitialTerminationTime>PT1H</tev:InitialTerminationTime></tev:CreatePullPointSubscription>"));
            Matcher matcher = ADDRESS.matcher(reply);
            // A reply without an address ends run through the catch below and is reported as an
            // error.
            if (!matcher.find()) {
                throw new IllegalStateException("no pull point address");
            }
            // trim drops any whitespace around the address text.
            String pullPoint = matcher.group(1).trim();
            // Built once and reused for every pull: up to 10 messages per call, with the camera
            // holding the request up to 10 seconds (PT10S).
            Request pull = new Request(7, pullPoint,
                    "<tev:PullMessages><tev:Timeout>PT10S</tev:Timeout><tev:MessageLimit>10</tev:MessageLimit></tev:PullMessages>");
            // Checked before each pull, so stop takes effect once the current call returns.
            while (thread == Thread.currentThread()) {
                String messages = client.call(pull);
                // A match sends the listener the service address, not the pull-point address, with
                // the other two arguments null.
                if (MOTION.matcher(messages).find()) {
                    ((EventListener) handler.primary).onEventUpdated(address, null, null);
                }
            }
        } catch (Exception e) {
            // A failure after stop is dropped. Otherwise thread is cleared first, which turns a
            // later stop into a no-op, and the error is reported once.
            if (thread == Thread.currentThread()) {
                thread = null;
                ((SubscriptionManager) handler.secondary).onError(e.getMessage());
            }
        }
    }

    // An ONVIF events request, to the events service or to the pull-point address.
    public static final class Request implements soap.Request {
        public final int type;
        public final String url;
        public final String body;

        public Request(int type, String url, String body) {
            this.type = type;
            this.url = url;
            this.body = body;
        }

        @Override
        public int getType() {
            return type;
        }

        @Override
        public String getUrl() {
            return url;
        }

        @Override
        public String buildBody() {
            return body;
        }

        /**
         * Declares the tev prefix both request bodies use. The string ends right after the opening
         * Body tag, so the closing Body and Envelope tags are not part of it.
         */
        @Override
        public String wrapEnvelope(String header) {
            return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://www.w3.org/2003/05/soap-envelope\""
                    + " xmlns:tev=\"http://www.onvif.org/ver10/events/wsdl\"><soap:Header>" + header + "</soap:Header><soap:Body>";
        }
    }
}
