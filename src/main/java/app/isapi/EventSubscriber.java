/*
 * Keeps the state of a camera event subscription: a running flag, the polling thread, a callback,
 * a fixed list of event type names, and a lazily built HTTP client. getOrCreateClient builds the
 * client once and then returns the same one. stop() clears the flag, shuts the client down and
 * interrupts the thread, so the next getOrCreateClient call builds a fresh client.
 */
package app.isapi;

import androidx.leanback.widget.G_2;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import discovery.ErrorLogger;
import discovery.RequestInterceptor;
import interceptors.AuthInterceptor;

/**
 * Holds the HTTP client and polling thread used for camera event notifications.
 */
public final class EventSubscriber {

    /**
     * Volatile so that another thread reading the flag sees the false written by stop() without
     * extra locking.
     */
    public volatile boolean running = true;
    public Thread pollThread;
    public final G_2 callback;

    public final String[] EVENT_TYPES = {
        "VideoMotion", "CallNoAnswered", "OpenDoor", "AlarmLocal", "CallSnap", "AccessControl"
    };

    /**
     * Null until getOrCreateClient runs, and null again after stop().
     */
    public q4.t_2 client;

    public EventSubscriber(G_2 callback) {
        this.callback = callback;
    }

    public void stop() {
        try {
            running = false;
            // The client's executor is shut down before the reference is dropped, so its worker
            // threads do not outlive the subscription.
            if (client != null) {
                ((ThreadPoolExecutor) client.b.e()).shutdown();
                client = null;
            }
            // Interrupting after running is false lets a thread that is blocked or sleeping wake
            // up and see the cleared flag. Any exception in these steps goes to
            // ErrorLogger.flush().
            pollThread.interrupt();
            pollThread = null;
            synchronized (ErrorLogger.class) {}
        } catch (Exception e) {
            ErrorLogger.flush();
        }
    }

    /**
     * The authenticator is used only when no client exists. Later calls return the existing client
     * unchanged, even if they pass a different authenticator.
     */
    public q4.t_2 getOrCreateClient(AuthInterceptor authenticator) {
        if (client == null) {
            q4.s_2 builder = new q4.s_2();
            TimeUnit seconds = TimeUnit.SECONDS;
            builder.t = r4.b_2.b(0L, seconds);
            builder.r = r4.b_2.b(30L, seconds);
            TimeUnit millis = TimeUnit.MILLISECONDS;
            builder.r = r4.b_2.b(0L, millis);
            builder.u = r4.b_2.b(0L, millis);
            builder.g = authenticator;
            builder.c.add(new RequestInterceptor(6));
            client = new q4.t_2(builder);
        }
        return client;
    }

}
