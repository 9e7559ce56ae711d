/*
 * Packs a deferred action into one Runnable: an int kind picks the action, and target and payload
 * carry the object acted on and its argument. run() switches on kind, casts target and payload to
 * the types that branch expects, and performs one step. The steps include forwarding playback
 * metrics, running a task and then signalling its executor, rebuilding hourly recording rows on a
 * TV screen, answering one HTTP request on a socket, handling RTSP replies, binding cameras and
 * swapping preview surfaces. Callers must pair each kind with matching target and payload types,
 * or the cast in run() throws ClassCastException.
 */
package app.task;

import B.I0_2;
import B.M0_2;
import B.x;

import discovery.ErrorLogger;
import discovery.DetectionResult;

import Y0.F_2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.hardware.camera2.TotalCaptureResult;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.ArrayMap;
import android.util.SparseArray;
import android.view.Surface;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Z_2;
import androidx.leanback.widget.G_2;
import androidx.leanback.widget.U_2;
import androidx.leanback.widget.h0_2;
import androidx.leanback.widget.p_2;
import androidx.profileinstaller.ProfileInstallerInitializer;

import com.google.android.material.snackbar.Snackbar;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.jaldario.ap.dorlador.R;
import com.jaldario.ap.dorlador.tv.PlaybackDownloadFragmentTv;
import com.jaldario.ap.dorlador.ui.OnDeviceCameraActivity;
import com.jaldario.ap.dorlador.ui.OnDeviceCameraDetailsActivity;
import com.jaldario.ap.dorlador.ui.PairingHostActivity;
import com.jaldario.ap.dorlador.ui.PairingHostDevicesActivity;
import com.jaldario.ap.dorlador.ui.SnapshotsActivity;

import h1.n_2;

import dorlador.internal.FirebaseSetup;
import dorlador.internal.CallbackDispatcher;
import dorlador.internal.EventRouter;
import dorlador.internal.CameraCallbacks;

import j1.t_2;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.TreeMap;

import r1.B_2;
import r1.C_2;
import r1.D_2;
import r1.E_2;
import r1.H_2;
import r1.m_2;
import r1.o_2;
import r1.u_2;
import r1.v_2;
import r1.z_2;

import app.task.a_2;
import app.task.c_2;
import app.task.e_2;
import app.task.k_2;

import app.camera4.O_2;
import app.camera4.s_2;

import app.camera2.Camera;
import app.camera2.RecordingEntry;
import app.isapi.CameraValidator;
import app.player.PreviewSurfaceView;
import app.server.RecordingHttpServer;
import briravia.MessageUtils;
import analytics.Analytics;

/**
 * Runnable that performs one of several deferred callbacks, selected by {@link #kind}.
 */
public final class ListenerRunnable implements Runnable {

   /**
    * Branch selector for run(); 0 to 28 have their own cases, and any other value reaches the
    * default branch, which expects a camera target and a completer payload.
    */
   public final int kind;
   /**
    * The object the chosen branch acts on; its type depends entirely on kind.
    */
   public final Object target;
   /**
    * The argument for the chosen branch, such as a bitmap, socket, list or future, cast in run()
    * to the type that kind expects.
    */
   public final Object payload;

   /**
    * General constructor; nothing checks that target and payload fit kind, so a mismatch only
    * shows when run() casts them.
    */
   public ListenerRunnable(int kind, Object target, Object payload) {
      this.kind = kind;
      this.target = target;
      this.payload = payload;
   }

   /**
    * Fixes kind 6, which rebuilds the TV recording rows; only holder and recordings are stored,
    * and camera is not kept.
    */
   public ListenerRunnable(G_2 holder, Camera camera, AbstractList recordings) {
      this.kind = 6;
      this.target = holder;
      this.payload = recordings;
   }

   /**
    * Fixes kind 23, which writes data through sender; the message list is not stored.
    */
   public ListenerRunnable(z_2 sender, byte[] data, ImmutableList message) {
      this.kind = 23;
      this.target = sender;
      this.payload = data;
   }

   /**
    * Used by kind 7: clears the fragment's loading flag, calls w0.d(), then shows the download
    * result for path; any failure is logged under the tag "dwnrecet".
    */
   private final void openRecording() {
      G_2 holder = (G_2) this.target;
      String path = (String) this.payload;
      try {
         PlaybackDownloadFragmentTv fragment = (PlaybackDownloadFragmentTv) holder.secondary;
         fragment.loading = false;
         fragment.w0.d();
         MessageUtils.showDownloadResult(((PlaybackDownloadFragmentTv) holder.secondary).getActivity(), path);
      } catch (Exception e) {
         ErrorLogger logger = ErrorLogger.getInstance();
         ((PlaybackDownloadFragmentTv) holder.secondary).getContext();
         logger.logError("dwnrecet", e);
      }
   }

   /**
    * Used by kind 10: fits the bitmap inside the view's padded content area without upscaling.
    * Example: content area 200x100 and a 400x400 bitmap give scale min(0.5, 0.25, 1) = 0.25, so a
    * 100x100 copy is set. A bitmap already smaller than the area keeps its size because scale is
    * capped at 1.
    */
   private final void fitBitmapToView() {
      ImageView view = (ImageView) this.target;
      Bitmap bitmap = (Bitmap) this.payload;
      try {
         int width = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
         int height = view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
         // A view not yet laid out reports zero size, so nothing is set and the bitmap is not
         // shown.
         if (width > 0 && height > 0) {
            // scale down only, keeping the aspect ratio
            float scale = Math.min(Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight()), 1.0F);
            // Math.max(1, ...) keeps each side at least one pixel, because createScaledBitmap
            // rejects zero sizes; a 1x4000 bitmap at scale 0.025 rounds its width to 0, raised to
            // 1.
            view.setImageBitmap(Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true));
         }
      } catch (Exception e) {
         // a failed scaling leaves the view unchanged
      }
   }

   /**
    * Used by kind 20: reads only the request line, ignores every header, and routes GET requests
    * by path prefix to the server's list or file handler.
    */
   private final void serveHttpRequest() {
      RecordingHttpServer server = (RecordingHttpServer) this.target;
      Socket socket = (Socket) this.payload;
      try (InputStream inputStream = socket.getInputStream();
           OutputStream outputStream = socket.getOutputStream();
           BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
         String requestLine = reader.readLine();
         if (requestLine != null) {
            // "GET /api/list?d=1 HTTP/1.1" splits into method, path and version, and parts[1] is
            // the path; non-GET methods or lines with one token get no reply before the socket
            // closes.
            String[] parts = requestLine.split(" ");
            if (parts.length >= 2 && "GET".equals(parts[0])) {
               String path = parts[1];
               // The match is by prefix, so query text stays in the path passed to the server.
               if (path.startsWith("/api/list")) {
                  server.serveRecordings(outputStream, path);
               } else if (path.startsWith("/file/")) {
                  server.serveVideoFile(outputStream, path);
               } else {
                  // A status line followed by a blank line ends the header block, so the 404 reply
                  // has no body.
                  PrintWriter writer = new PrintWriter(outputStream);
                  writer.println("HTTP/1.1 404 Not Found");
                  writer.println("");
                  writer.flush();
               }
            }
         }
      } catch (Exception e) {
         // a failed request only drops this connection
      } finally {
         // The socket is closed on every path, including parse errors and non-GET requests; a
         // failure while closing is ignored.
         try {
            socket.close();
         } catch (Exception e) {
         }
      }
   }

   /**
    * Used by kind 22: the payload holds the lines of one RTSP message. If the first line matches
    * B_2.b it is treated as a reply and matched to a pending request by CSeq; otherwise it is a
    * request from the server and only gets an answer carrying its CSeq.
    */
   private final void handleRtspResponse() {
      o1.c_2 listener = (o1.c_2) this.target;
      ImmutableList message = (ImmutableList) this.payload;
      m_2 client = (m_2) listener.c;
      boolean isResponse = B_2.b.matcher((CharSequence) message.get(0)).matches();
      r1.z_2 sender = client.j;
      if (isResponse) {
         try {
            G1.a_2 response = B_2.d(message);
            o_2 headers = (o_2) response.d;
            // The CSeq header ties the reply to the request stored in client.i; a reply with an
            // unknown CSeq is dropped.
            int cseq = Integer.parseInt(headers.b("CSeq"));
            SparseArray pendingRequests = client.i;
            C_2 request = (C_2) pendingRequests.get(cseq);
            if (request == null) {
               return;
            }
            // Removing the entry first means a duplicate reply with the same CSeq is ignored.
            pendingRequests.remove(cseq);
            int method = request.b;
            CallbackDispatcher sessionListener = client.b;
            int status = response.c;
            if (status != 200) {
               // A 401 is retried only once: it needs stored credentials in Q and s0 unset, and s0
               // is set before returning, so a second 401 falls through to the generic error. Each
               // challenge overwrites k0, so the last one parsed wins, and sender.r() then
               // resends.
               if (status == 401) {
                  if (client.Q != null && !client.s0) {
                     ImmutableList challenges = headers.a.get(o_2.a("WWW-Authenticate"));
                     if (challenges.isEmpty()) {
                        throw F_2.b("Missing WWW-Authenticate header in a 401 response.", null);
                     }
                     for (int i = 0; i < challenges.size(); i++) {
                        client.k0 = B_2.g((String) challenges.get(i));
                     }
                     sender.r();
                     client.s0 = true;
                     return;
                  }
               } else if (status == 461) {
                  String error = B_2.j(method) + " " + status;
                  String transport = request.c.b("Transport");
                  m_2.b(client, method == 10 && !transport.contains("TCP") ? new v_2(error) : new u_2(error));
                  return;
               } else if (status == 405 || status == 501) {
                  if (method == 4) {
                     sender.t(sender.h(2, client.X, ImmutableMap.of("Accept", "application/sdp"), client.o));
                     return;
                  }
               } else if (status == 301 || status == 302) {
                  if (client.q0 != -1) {
                     client.q0 = 0;
                  }
                  String location = headers.b("Location");
                  if (location == null) {
                     sessionListener.setLoadError(null, "Redirection without new location.");
                     return;
                  }
                  t_2 credentials = B_2.f(client.o = Uri.parse(location));
                  if (credentials != null) {
                     client.Q = credentials;
                  }
                  sender.t(sender.h(2, client.X, ImmutableMap.of("Accept", "application/sdp"), client.o));
                  return;
               }
               // Any other non-200 status, or one of the cases above whose condition failed, fails
               // the session with the method text and status.
               m_2.b(client, new u_2(B_2.j(method) + " " + status));
               return;
            }
            switch (method) {
               // A successful reply to these methods needs no further step.
               case 1:
               case 3:
               case 7:
               case 8:
               case 9:
               case 11:
               case 12:
                  return;
               case 2:
                  // The parsed headers and body are handed back to listener wrapped in a new c_2.
                  listener.L(new o1.c_2(headers, H_2.a((String) response.f)));
                  return;
               // The Public header, e.g. "A, B, C", is split on a comma and an optional space;
               // names for which B_2.b returns 0 are dropped. A missing header or an empty list
               // counts as allowing method 2, while a non-empty list without 2 ends in a load
               // error. Nothing is sent once Z is set.
               case 4: {
                  String publicHeader = headers.b("Public");
                  ImmutableList methods;
                  if (publicHeader == null) {
                     methods = ImmutableList.of();
                  } else {
                     ImmutableList.Builder builder = new ImmutableList.Builder<>();
                     String[] parts = publicHeader.split(",\\s?", -1);
                     for (int i = 0; i < parts.length; i++) {
                        int supported = B_2.b(parts[i]);
                        if (supported != 0) {
                           builder.add(Integer.valueOf(supported));
                        }
                     }
                     methods = builder.build();
                  }
                  List supportedMethods = ImmutableList.copyOf(methods);
                  if (client.Z != null) {
                     return;
                  }
                  if (!supportedMethods.isEmpty() && !supportedMethods.contains(2)) {
                     sessionListener.setLoadError(null, "DESCRIBE not supported.");
                     return;
                  }
                  sender.t(sender.h(2, client.X, ImmutableMap.of("Accept", "application/sdp"), client.o));
                  return;
               }
               // Sets q0 to 1 and clears t0; a stored position in u0 is applied through client.f,
               // unless u0 still holds the marker value that case 6 writes back.
               case 5: {
                  client.q0 = 1;
                  client.t0 = false;
                  long pendingSeek = client.u0;
                  if (pendingSeek != -9223372036854775807L) {
                     client.f(b1.C_2.Y(pendingSeek));
                  }
                  return;
               }
               // The Range header is ignored when client.p is set, and a missing or empty one
               // falls back to D_2.c. An RTP-Info parse failure gives an empty timing list instead
               // of failing the reply.
               case 6: {
                  String range = headers.b("Range");
                  if (client.p != null) {
                     range = null;
                  }
                  D_2 timing = range != null && !range.isEmpty() ? D_2.a(range) : D_2.c;
                  ImmutableList trackTimings;
                  try {
                     String rtpInfo = headers.b("RTP-Info");
                     trackTimings = rtpInfo == null ? ImmutableList.of() : E_2.a(client.o, rtpInfo);
                  } catch (F_2 e) {
                     trackTimings = ImmutableList.of();
                  }
                  ImmutableList timings = ImmutableList.copyOf(trackTimings);
                  client.q0 = 2;
                  // The repeating task is created only once, when Z is null, and scheduled every
                  // Y/2; for Y = 60 it runs at 30. The d flag stops it being posted twice.
                  if (client.Z == null) {
                     long interval = client.Y / 2L;
                     r1.l_2 keepAlive = new r1.l_2(client, interval);
                     client.Z = keepAlive;
                     if (!keepAlive.d) {
                        keepAlive.d = true;
                        keepAlive.b.postDelayed(keepAlive, interval);
                     }
                  }
                  // Resets the stored position so a later case 5 reply does not apply it again.
                  client.u0 = -9223372036854775807L;
                  client.c.J(b1.C_2.N(timing.a), timings);
                  return;
               }
               // The Session header is parsed into X, sent with later requests, and Y, which later
               // sets the repeat interval in case 6; q0 goes to 1 before client.c() continues.
               case 10: {
                  String session = headers.b("Session");
                  headers.b("Transport");
                  U_2 sessionHeader = B_2.e(session);
                  client.q0 = 1;
                  client.X = sessionHeader.a;
                  client.Y = sessionHeader.b;
                  client.c();
                  return;
               }
               default:
                  throw new IllegalStateException();
            }
         } catch (Exception e) {
            m_2.b(client, new u_2(e));
         }
      } else {
         // a request from the server is answered with its CSeq, or -1 if it cannot be read
         int cseq;
         try {
            cseq = Integer.parseInt(B_2.c(message).c.b("CSeq"));
         } catch (Exception e) {
            try {
               sender.s(-1);
            } catch (Exception ignored) {
            }
            return;
         }
         // Errors while sending the answer are swallowed, so a failed write never leaves run().
         try {
            sender.s(cseq);
         } catch (Exception ignored) {
         }
      }
   }

   @Override
   public final void run() {
      // Each case casts target and payload for its own kind and returns; kinds 7, 10, 20 and 22
      // delegate to the private helpers above.
      switch (this.kind) {
         // Kinds 0 and 1 forward the payload to the reporting methods on the target's d field.
         case 0: {
            PlaybackMetrics metrics = (PlaybackMetrics) this.payload;
            ((k_2) this.target).d.reportPlaybackMetrics(metrics);
            return;
         }
         case 1: {
            PlaybackStateEvent event = (PlaybackStateEvent) this.payload;
            ((k_2) this.target).d.reportPlaybackStateEvent(event);
            return;
         }
         // The finally block calls executor.a() even when task throws; the task's exception still
         // propagates afterwards.
         case 2: {
            Runnable task = (Runnable) this.payload;
            h.u_2 executor = (h.u_2) this.target;
            try {
               task.run();
            } finally {
               executor.a();
            }
            return;
         }
         // Builds an event time from the collector, then passes it to O with code 1012 and a c_2
         // that carries the payload string and 11.
         case 3: {
            h1.m_2 dispatcher = (h1.m_2) this.target;
            e_2 collector = dispatcher.c.b.q0;
            a_2 eventTime = collector.N();
            collector.O(eventTime, 1012, new c_2(eventTime, (String) this.payload, 11));
            return;
         }
         // The config is posted to the dispatcher's handler only when one exists; with a null
         // handler it is dropped.
         case 4: {
            n_2 config = (n_2) this.payload;
            h1.m_2 dispatcher = ((h1.D_2) ((x) this.target).c).I1;
            Handler handler = dispatcher.b;
            if (handler != null) {
               handler.post(new h1.h_2(dispatcher, config, 1));
            }
            return;
         }
         // Shows a string resource followed by the detected model, then pops the parent back
         // stack; a failure in any step is logged under "showdetect".
         case 5: {
            FirebaseSetup fragment = (FirebaseSetup) ((CallbackDispatcher) this.target).target;
            DetectionResult result = (DetectionResult) this.payload;
            try {
               String text = fragment.getString(2131886155) + " " + result.model;
               MessageUtils.showMessage(fragment.getActivity(), text, null);
               FragmentManager parentFragmentManager = fragment.getParentFragmentManager();
               parentFragmentManager.popBackStack();
            } catch (Exception e) {
               ErrorLogger logger = ErrorLogger.getInstance();
               fragment.getContext();
               logger.logThrowable("showdetect", e, true);
            }
            return;
         }
         // Synchronizing on the fragment keeps two rebuilds from interleaving, and nothing happens
         // while rowsAdapter is still null. headerId is reset to 0 and raised before each header,
         // so ids start at 1: recordings at hours 3 and 14 give "03:00" with id 1 and "14:00" with
         // id 2.
         case 6: {
            G_2 holder = (G_2) this.target;
            AbstractList recordings = (AbstractList) this.payload;
            PlaybackDownloadFragmentTv fragment = (PlaybackDownloadFragmentTv) holder.secondary;
            synchronized (fragment) {
               try {
                  androidx.leanback.widget.a_2 rowsAdapter = fragment.rowsAdapter;
                  if (rowsAdapter != null) {
                     rowsAdapter.clear();
                     fragment.headerId = 0L;
                     fragment.resetRows();
                     TreeMap byHour = fragment.groupByHour(recordings);
                     // one row per hour of the day that has recordings
                     for (int hour = 0; hour < 24; hour++) {
                        List hourRecordings = (List) byHour.get(hour);
                        if (hourRecordings != null && !hourRecordings.isEmpty()) {
                           String title = String.format(Locale.getDefault(), "%02d:00", Integer.valueOf(hour));
                           U_2 header = new U_2(fragment.headerId += 1L, title);
                           androidx.leanback.widget.a_2 rowAdapter = new androidx.leanback.widget.a_2(new p_2(2));
                           for (RecordingEntry entry : (List<RecordingEntry>) hourRecordings) {
                              rowAdapter.m(entry);
                           }
                           fragment.rowsAdapter.m(new h0_2(header, rowAdapter));
                        }
                     }
                     androidx.leanback.widget.a_2 rows = fragment.rowsAdapter;
                     // Called over the whole range from 0 to the row count once every row is
                     // added, before loading is cleared.
                     rows.i(0, rows.c.size());
                     fragment.w0.d();
                     fragment.loading = false;
                     if (!recordings.isEmpty()) {
                        Analytics.getInstance();
                        fragment.getContext();
                     }
                  }
               } catch (Exception e) {
                  ErrorLogger logger = ErrorLogger.getInstance();
                  fragment.getContext();
                  logger.logThrowable("pdtv-populaterec-day", e, true);
               }
            }
            return;
         }
         case 7:
            this.openRecording();
            return;
         // Runs only on API 26 and above, doing nothing on older ones; the validator is created on
         // first use and reused by later calls on the same fragment.
         case 8: {
            Object item = this.payload;
            EventRouter router = (EventRouter) this.target;
            PlaybackDownloadFragmentTv fragment = (PlaybackDownloadFragmentTv) router.target;
            try {
               if (Build.VERSION.SDK_INT >= 26) {
                  if (fragment.cameraValidator == null) {
                     fragment.cameraValidator = CameraValidator.create(fragment.getSource());
                  }
                  fragment.cameraValidator.start(fragment.getContext(), fragment.getSource(), (RecordingEntry) item, null,
                          new CameraCallbacks(router, 4));
               }
            } catch (Exception e) {
               ErrorLogger logger = ErrorLogger.getInstance();
               fragment.getContext();
               logger.logError("recdwntv", e);
            }
            return;
         }
         // Acquires through manager.a only when manager.Q is non-zero and reference.d is false,
         // then records the reference in manager.L.
         case 9: {
            k1.e_2 reference = (k1.e_2) this.target;
            k1.f_2 manager = reference.f;
            if (manager.Q != 0 && !reference.d) {
               Looper looper = manager.k0;
               Y0.n_2 format = (Y0.n_2) this.payload;
               reference.c = manager.a(looper, reference.b, format, false);
               manager.L.add(reference);
            }
            return;
         }
         case 10:
            this.fitBitmapToView();
            return;
         // future.get() blocks until the result is ready; it is stored in cameraProvider before
         // bindCamera uses it, and failures are logged under "start on dev c".
         case 11: {
            F.PendingResult future = (F.PendingResult) this.payload;
            OnDeviceCameraActivity activity = (OnDeviceCameraActivity) this.target;
            try {
               activity.bindCamera(activity.cameraProvider = (Q.CameraBinder) future.get());
            } catch (Exception e) {
               if (e.getMessage() != null) {
                  e.getMessage().contains("No available output size is found");
               }
               ErrorLogger.getInstance().logThrowable("start on dev c", e, true);
            }
            return;
         }
         // Catches Throwable so even errors from close() are logged, wrapped in an Exception
         // because the logger takes one.
         case 12: {
            Q.b_2 overlay = (Q.b_2) this.payload;
            Context context = (OnDeviceCameraActivity) this.target;
            try {
               overlay.close();
            } catch (Throwable e) {
               ErrorLogger logger = ErrorLogger.getInstance();
               context.getApplicationContext();
               logger.logThrowable("close overlay", new Exception(e), true);
            }
            return;
         }
         // The order matters: provider.g() runs first, then a new preview is built and given the
         // view's surface provider, and only then is it bound with the activity's selector.
         case 13: {
            F.b_2 future = (F.b_2) this.payload;
            OnDeviceCameraDetailsActivity activity = (OnDeviceCameraDetailsActivity) this.target;
            try {
               T.f_2 provider = (T.f_2) future.get();
               activity.cameraProvider = provider;
               provider.g();
               (activity.preview = new u2.z_2(8).I()).C(activity.previewView.getSurfaceProvider());
               provider.c(activity, activity.cameraSelector, activity.preview);
            } catch (Exception e) {
               ErrorLogger.getInstance().logThrowable("start on dev c", e, true);
            }
            return;
         }
         // After the message, opens the devices screen and finishes this activity so Back does not
         // return to it.
         case 14: {
            PairingHostActivity activity = (PairingHostActivity) ((EventRouter) this.target).target;
            DetectionResult result = (DetectionResult) this.payload;
            try {
               MessageUtils.showMessage(activity, activity.getString(2131886155) + " " + result.model, null);
               activity.startActivity(new Intent(activity, PairingHostDevicesActivity.class));
               activity.finish();
            } catch (Exception e) {
               ErrorLogger.getInstance().logThrowable("showdetect", e, true);
            }
            return;
         }
         // The payload is copied into a new list, so later changes to it do not reach the
         // activity; an empty result also shows a snackbar with a string resource.
         case 15: {
            List snapshots = (List) this.payload;
            SnapshotsActivity activity = (SnapshotsActivity) ((EventRouter) this.target).target;
            try {
               activity.snapshots = new ArrayList<>(snapshots);
               if (activity.recyclerView.getAdapter() != null) {
                  activity.recyclerView.getAdapter().notifyDataSetChanged();
               }
               if (activity.snapshots.isEmpty()) {
                  Snackbar.make(activity.findViewById(R.id.main_layout), activity.getString(2131886581), 0).show();
               }
            } catch (Exception e) {
               ErrorLogger.getInstance().logThrowable("replay rec", e, true);
            }
            return;
         }
         // Looks up item.Q in the map f and calls c(true) on the entry found.
         case 16: {
            EventRouter router = ((l1.q_2) this.target).d;
            l1.j_2 item = (l1.j_2) this.payload;
            ((m1.b_2) ((l1.k_2) router.target).c.f.get(item.Q)).c(true);
            return;
         }
         // Uses a main-looper handler, made through l2.h_2.a on API 28 and above. Math.max(1000,
         // 1) is 1000, so nextInt gives 0 to 999 and the post lands 5000 to 5999 ms later.
         case 17: {
            Handler handler = Build.VERSION.SDK_INT >= 28 ? l2.h_2.a(Looper.getMainLooper())
                    : new Handler(Looper.getMainLooper());
            int delay = new Random().nextInt(Math.max(1000, 1));
            handler.postDelayed(new h.r_2((Context) this.payload, 2), delay + 5000);
            return;
         }
         // Clears p before calling d with the URI.
         case 18: {
            m1.b_2 item = (m1.b_2) this.target;
            item.p = false;
            item.d((Uri) this.payload);
            return;
         }
         // The new surface is stored and handed to the player before the previous one is released;
         // release failures are ignored.
         case 19: {
            PreviewSurfaceView view = (PreviewSurfaceView) this.target;
            Surface previous = view.surface;
            Surface surface = view.surface = new Surface((SurfaceTexture) this.payload);
            app.engine.StreamEngine player = view.player;
            if (player != null) {
               player.setOutput(surface);
            }
            if (previous != null) {
               try {
                  previous.release();
               } catch (Throwable e) {
               }
            }
            return;
         }
         case 20:
            this.serveHttpRequest();
            return;
         case 21:
            ((r0.m_2) this.target).onFontRetrieved((Typeface) this.payload);
            return;
         case 22:
            this.handleRtspResponse();
            return;
         // Writes the bytes through sender.b; a write failure ends this run without rethrowing.
         case 23: {
            z_2 sender = (z_2) this.target;
            byte[] data = (byte[]) this.payload;
            try {
               sender.b.write(data);
            } catch (Exception e) {
               if (!sender.f.i) {
                  o1.c_2 listener = sender.f.b;
               }
            }
            return;
         }
         // Reads the id from t() first, then passes a task built from it, the payload completer
         // and H4.e_2.g() to F.j_2.e.
         case 24: {
            s.h_2 control = (s.h_2) this.target;
            long sessionId = control.t();
            F.j_2.e(true, a.a_2.p(new s.e_2(control, sessionId)), (androidx.concurrent.futures.k_2) this.payload,
                    H4.e_2.g());
            return;
         }
         // Removes the callback from both the set and the map so the two collections stay in step.
         case 25: {
            c0.b_2 sessionCallback = ((s.h_2) this.target).w0;
            HashSet callbacks = (HashSet) sessionCallback.b;
            B.o_2 callback = (B.o_2) this.payload;
            callbacks.remove(callback);
            ((ArrayMap) sessionCallback.c).remove(callback);
            return;
         }
         // Listeners whose b returns true are collected first and removed after the loop, because
         // removing from a HashSet while iterating it throws ConcurrentModificationException.
         case 26: {
            s.f_2 sessionCallback = (s.f_2) this.target;
            HashSet completed = new HashSet<>();
            HashSet listeners = (HashSet) sessionCallback.b;
            for (s.g_2 listener : (HashSet<s.g_2>) listeners) {
               if (listener.b((TotalCaptureResult) this.payload)) {
                  completed.add(listener);
               }
            }
            if (!completed.isEmpty()) {
               listeners.removeAll(completed);
            }
            return;
         }
         case 27: {
            M0_2 item = (M0_2) this.payload;
            ((I0_2) this.target).a(item);
            return;
         }
         // Releases the Surface before the SurfaceTexture it was made from.
         case 28:
            ((Surface) this.target).release();
            ((SurfaceTexture) this.payload).release();
            return;
         // Completes with FALSE when no session exists; otherwise with camera.b.w for the
         // session's id.
         default: {
            s_2 camera = (s_2) this.target;
            O_2 session = camera.v0;
            androidx.concurrent.futures.k_2 completer = (androidx.concurrent.futures.k_2) this.payload;
            if (session == null) {
               completer.a(Boolean.FALSE);
            } else {
               String id = s_2.x(session);
               completer.a(camera.b.w(id));
            }
            return;
         }
      }
   }
}
