/*
 * One Runnable class serves several unrelated jobs: the int kind picks the branch in run, and
 * owner and value are cast to whatever that branch expects. A caller must therefore pair each kind
 * with the right types, or run fails with a ClassCastException. Kinds not handled fall through to
 * a no-op. Kind 8 blocks on network I/O, so it must not run on the UI thread. When pairing does
 * not succeed, kind 8 posts UiTask kind 12 back to the UI thread.
 */
package app.camera3;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

import briravia.MessageUtils;
import com.jaldario.ap.dorlador.R;
import com.jaldario.ap.dorlador.ui.PairingClientActivity;
import discovery.ErrorLogger;
import discovery.PairingServer;
import dorlador.internal.CameraCallbacks;

/**
 * UI runnables of the event monitor, by kind: 4 shows the drawable in the thumbnail view,
 * 8 (off the UI thread) sends the pairing client's push token to the host, 11 lists the recordings
 * found for the phone download screen, 18 shows the thumbnail view while an event recording is
 * looked up, 29 ends a purchases query that timed out.
 */
public final class UiRunnable implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object value;

    /**
     * This constructor takes owner before kind and otherwise fills the same fields as the other
     * one.
     */
    public UiRunnable(Object owner, int kind, Object value, boolean unused) {
        this.kind = kind;
        this.owner = owner;
        this.value = value;
    }

    public UiRunnable(int kind, Object owner, Object value) {
        this.kind = kind;
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void run() {
        switch (kind) {
            case 4: {
                ImageView view = (ImageView) ((Activity) owner).findViewById(2131296974);
                // findViewById returns null when the current layout has no such view, and in that
                // case nothing is set.
                if (view != null) {
                    view.setImageDrawable((Drawable) value);
                }
                return;
            }
            case 8: {
                // The pairing code is the host's address in hex; the host (PairingServer, port 5199)
                // stores the token of a "hello|model|token" greeting and answers "hello ok".
                PairingClientActivity activity = (PairingClientActivity) ((androidx.leanback.widget.F_2) ((CameraCallbacks) owner).host).c;
                // try-with-resources closes the socket on every path, including the early return
                // after a successful reply.
                try (Socket socket = new Socket()) {
                    InetAddress host = PairingServer.hexToInetAddress(activity.getPairingCode());
                    // Connecting gives up after 5 seconds, and the reply line is then awaited for
                    // at most 10 seconds.
                    socket.connect(new InetSocketAddress(host, 5199), 5000);
                    socket.setSoTimeout(10000);
                    // The writer auto-flushes on println, so the greeting is really sent before
                    // the reply is read; value fills the greeting's last field.
                    new PrintWriter(socket.getOutputStream(), true).println("hello|" + Build.MODEL + "|" + value);
                    // readLine returns null when the host closes without answering; that case and
                    // any other text count as failure.
                    if ("hello ok".equals(new BufferedReader(new InputStreamReader(socket.getInputStream())).readLine())) {
                        MessageUtils.showToast(activity, activity.getString(R.string.msg_paired_with) + " " + host.getHostAddress());
                        return;
                    }
                } catch (Exception e) {
                    ErrorLogger.getInstance().logThrowable("clientpairing", e, true);
                }
                // This is reached after any exception or an unexpected reply, and the failure
                // handling is posted to the UI thread.
                activity.runOnUiThread(new UiTask(owner, 12));
                return;
            }
            case 11:
                ((com.jaldario.ap.dorlador.ui.PlaybackDownloadActivity) owner).showRecordings((java.util.AbstractList) value);
                return;
            case 18:
                ((View) value).setVisibility(View.VISIBLE);
                return;
            case 29:
                // a purchases query that timed out: no purchases
                ((u2.PurchasesUpdatedListener) value).onPurchasesResult(new u2.BillingResult(-3, "Timeout"), new java.util.ArrayList());
                return;
            default:
                return;
        }
    }
}
