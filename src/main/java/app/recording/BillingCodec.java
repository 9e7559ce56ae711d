/*
 * Combines three roles in one class, and the constructor used picks the role. The first is an
 * observable value holder that notifies registered callbacks through their executors. The second
 * is an adapter over an asynchronous MediaCodec whose callback state is read under a shared lock.
 * The third is a billing front end that connects, queries offers, launches purchase flows and
 * applies verified purchases to an AppBuild. The same untyped fields hold different objects in
 * each role, so each method casts them and works only on an instance built by the matching
 * constructor. In the codec role, configure must run before the dequeue, flush and release paths.
 */
package app.recording;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.LoudnessCodecController;
import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Surface;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.play_billing.zzbg;
import com.google.android.gms.internal.play_billing.zzbt;
import com.google.android.gms.internal.play_billing.zzie;
import com.google.common.util.concurrent.ListenableFuture;
import com.jaldario.ap.dorlador.ui.PaywallActivity;
import discovery.StorageStats;
import discovery.ErrorLogger;
import discovery.PanTiltRange;
import app.camera3.OfferListener;
import app.camera3.UiRunnable;
import F.FutureUtils;
import F.ImmediateFuture;
import dorlador.internal.EventRouter;
import dorlador.internal.SessionReleaseTask;
import briravia.MessageUtils;
import analytics.Analytics;
import app.build.AppBuild;
import Y2.BillingListener;
import Y2.PurchasesListener;
import j1.SecurityState;
import o1.CodecCallbackState;
import o1.CodecWrapper;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BillingCodec implements StateObservable, o1.CodecAdapter {

    /**
     * Codec lifecycle marker: 0 after construction, 1 once configure has started the codec, 2
     * after release; release only shuts down the callback thread when it is 1.
     */
    public int state;
    /**
     * In the codec role this guards against releasing the MediaCodec twice; connect reads it and
     * destroy resets it to false.
     */
    public boolean released;
    /**
     * Holds the lock object for observers, the MediaCodec, or a main-looper Handler, depending on
     * the constructor.
     */
    public final Object codec;
    public final Object callback;
    public Object listeners;
    public Object client;

    /**
     * Observable role: the plain Object in codec serves as the monitor, callback maps each
     * ResultCallback to its ListenerHolder, listeners is the live holder set, and client holds the
     * current value that holders read.
     */
    public BillingCodec(StateValue initialValue) {
        this.codec = new Object();
        this.state = 0;
        this.released = false;
        this.callback = new HashMap<>();
        this.listeners = new CopyOnWriteArraySet<>();
        this.client = new AtomicReference<>(initialValue);
    }

    /**
     * Codec role: client holds the CodecCallbackState that receives MediaCodec callbacks on the
     * given thread, callback holds the wrapper that input queueing and flush go through, and
     * listeners holds the optional loudness helper, which may be null.
     */
    public BillingCodec(MediaCodec codec, HandlerThread thread, CodecWrapper wrapper, PanTiltRange loudnessHelper) {
        this.codec = codec;
        this.client = new CodecCallbackState(thread);
        this.callback = wrapper;
        this.listeners = loudnessHelper;
        this.state = 0;
    }

    /**
     * Maps a billing response code to a string resource and falls back to a default message for
     * any unlisted code; -100 and 6 resolve to the same resource, and connect reports its own
     * failures with -100.
     */
    public static String getErrorMessage(Context context, int i) {
        switch (i) {
            case -100:
                return context.getString(2131886208);
            case -2:
                return context.getString(2131886212);
            case 2:
                return context.getString(2131886209);
            case 3:
                return context.getString(2131886210);
            case 4:
                return context.getString(2131886211);
            case 6:
                return context.getString(2131886208);
            case 7:
                return context.getString(2131886207);
            case 12:
                return context.getString(2131886318);
            default:
                return context.getString(2131886206);
        }
    }

    // Verifies the signed purchase data against its Base64 RSA signature.
    public static boolean verifyPurchase(String signedData, String signature) throws IOException {
        // An empty signed payload, key or signature skips verification and falls through to the
        // logged false result at the end.
        if (!TextUtils.isEmpty(signedData)
                && !TextUtils.isEmpty("YOUR_BASE64_PUBLIC_KEY")
                && !TextUtils.isEmpty(signature)) {
            PublicKey publicKey;
            try {
                byte[] keyBytes = Base64.decode("YOUR_BASE64_PUBLIC_KEY", 0);
                // The key is parsed as an X.509 SubjectPublicKeyInfo; a malformed key raises
                // IOException to the caller, while a missing RSA provider becomes an unchecked
                // exception.
                publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            } catch (NoSuchAlgorithmException e) {
                throw new RuntimeException(e);
            } catch (InvalidKeySpecException e) {
                String message = "Invalid key specification: " + e;
                throw new IOException(message);
            }
            byte[] decode;
            try {
                // A signature that is not valid Base64 counts as a failed verification, not an
                // error.
                decode = Base64.decode(signature, 0);
            } catch (IllegalArgumentException e) {
                ErrorLogger.getInstance().logMessage("base64 decoding failed", true);
                return false;
            }
            try {
                // The signature is checked over the payload bytes in the platform default charset;
                // a mismatch or SignatureException returns false, and only a key that the verifier
                // rejects propagates as a RuntimeException.
                Signature instance = Signature.getInstance("SHA1withRSA");
                instance.initVerify(publicKey);
                instance.update(signedData.getBytes());
                if (!instance.verify(decode)) {
                    ErrorLogger.getInstance().logMessage("signature verification failed", true);
                    return false;
                }
                return true;
            } catch (NoSuchAlgorithmException e) {
                throw new RuntimeException(e);
            } catch (InvalidKeyException e) {
                ErrorLogger.getInstance().logMessage("invalid key specification", true);
                throw new RuntimeException(e);
            } catch (SignatureException e) {
                ErrorLogger.getInstance().logMessage("signature exception", true);
                return false;
            }
        }
        ErrorLogger.getInstance().logMessage("purchase verification", true);
        return false;
    }

    /**
     * Applies each verified purchase to appBuild's unlock flags, acknowledges purchases the store
     * has not yet marked acknowledged, and records when the subscription was first bought; a null
     * list skips all of this but still sets purchasesChecked.
     */
    public static void handlePurchases(BillingCodec billingCode, Context context, List list, AppBuild appBuild) {
        Objects.requireNonNull(billingCode);
        if (list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                Purchase purchase = (Purchase) it.next();
                // Skips entries whose purchaseState is 4; a purchase without the field defaults to
                // 1 and is processed.
                if (purchase.c.optInt("purchaseState", 1) != 4) {
                    String str = purchase.a;
                    String str2 = purchase.b;
                    boolean z;
                    try {
                        // Any exception during verification is logged and treated as unverified,
                        // so one bad purchase does not stop the loop.
                        z = verifyPurchase(str, str2);
                    } catch (Exception e4) {
                        ErrorLogger.getInstance().logThrowable("verify purchase", e4, true);
                        z = false;
                    }
                    if (z) {
                        ArrayList arrayList = new ArrayList();
                        JSONObject jSONObject = purchase.c;
                        // A productIds array takes priority over a single productId; with neither
                        // present the id list stays empty and nothing is unlocked or acknowledged.
                        if (jSONObject.has("productIds")) {
                            JSONArray optJSONArray = jSONObject.optJSONArray("productIds");
                            if (optJSONArray != null) {
                                for (int i = 0; i < optJSONArray.length(); i++) {
                                    arrayList.add(optJSONArray.optString(i));
                                }
                            }
                        } else if (jSONObject.has("productId")) {
                            arrayList.add(jSONObject.optString("productId"));
                        }
                        Iterator it2 = arrayList.iterator();
                        while (it2.hasNext()) {
                            String productId = (String) it2.next();
                            Objects.requireNonNull(appBuild);
                            // Any id containing the pro id sets proUnlocked; otherwise an id
                            // containing the camera_5 id but not the camera_2_4 id sets
                            // cameraPackUnlocked. For example, an id ending in camera_5 unlocks
                            // the camera pack, while one ending in camera_2_4 changes no flag.
                            if (!productId.contains("aicamviewtv_pro") && !productId.contains("aicamviewtv_pro_subscription")) {
                                if (!productId.contains("aicamviewtv_camera_2_4") && productId.contains("aicamviewtv_camera_5")) {
                                    appBuild.cameraPackUnlocked = true;
                                }
                            } else {
                                appBuild.proUnlocked = true;
                            }
                            if ("aicamviewtv_pro_subscription".equals(productId)) {
                                appBuild.subscribed = true;
                            }
                            // The acknowledged field defaults to true when absent, so only an
                            // explicit false triggers acknowledgement; the check runs inside the
                            // per-id loop, so a purchase listing two ids sends two acknowledge
                            // requests.
                            if (!jSONObject.optBoolean("acknowledged", true)) {
                                // Prefers the token field and falls back to purchaseToken.
                                String optString = jSONObject.optString("token", jSONObject.optString("purchaseToken"));
                                if (optString != null) {
                                    J0.AcknowledgeParams p_ = new J0.AcknowledgeParams();
                                    p_.purchaseToken = optString;
                                    ((u2.BillingClient) billingCode.client).acknowledgePurchase(p_, new Analytics(context, 12));
                                } else {
                                    throw new IllegalArgumentException("Purchase token must be set");
                                }
                            }
                            if ("aicamviewtv_pro_subscription".equals(productId)) {
                                StorageStats stats = StorageStats.getInstance(context);
                                long purchaseTime = jSONObject.optLong("purchaseTime");
                                // Remember the first subscription purchase time only once.
                                if (stats.subscriptionStartTime == 0L) {
                                    // The stored start time also goes to default SharedPreferences
                                    // so it survives restarts; a start time already set is never
                                    // overwritten by later renewals.
                                    stats.subscriptionStartTime = purchaseTime;
                                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context)
                                            .edit();
                                    editor.putLong("dorlador.user.engagement.s_datetime.0", stats.subscriptionStartTime);
                                    editor.apply();
                                }
                            }
                        }
                    }
                }
            }
        }
        // Marks the check as done on the static current build, not on the appBuild argument.
        AppBuild.current.purchasesChecked = true;
    }

    /**
     * Order matters here. The handler thread must be started before its looper is fetched, and the
     * callback and handler must be set before configure, so that the codec runs in asynchronous
     * mode with events landing on that thread. The wrapper is started before the codec, and state
     * becomes 1 only after every step succeeds.
     */
    public static void configure(BillingCodec billingCode, MediaFormat mediaFormat, Surface surface, MediaCrypto mediaCrypto, int i)
    {
        CodecCallbackState f = (CodecCallbackState) billingCode.client;
        f.handlerThread.start();

        Handler handler = new Handler(f.handlerThread.getLooper());
        MediaCodec mediaCodec = (MediaCodec) billingCode.codec;
        mediaCodec.setCallback(f, handler); //为输入的mediaCodec对象，设置callback
        f.handler = handler;
        mediaCodec.configure(mediaFormat, surface, mediaCrypto, i);
        ((CodecWrapper) billingCode.callback).start();
        mediaCodec.start();
        // On API 35 and later the codec joins the loudness controller; it is tracked in the
        // helper's set when there is no controller or the controller accepts it, so release can
        // unregister it.
        if (Build.VERSION.SDK_INT >= 35) {

            PanTiltRange aVar = (PanTiltRange) (billingCode.listeners);
            if (aVar != null) {

                LoudnessCodecController loudnessCodecController = (LoudnessCodecController) aVar.extra;
                if (loudnessCodecController == null || loudnessCodecController.addMediaCodec(mediaCodec)) {
                    ((HashSet) aVar.holder).add(mediaCodec);
                }
            }
        }
        billingCode.state = 1;
    }

    /**
     * Appends the track type to the prefix; for example, type 2 with prefix "track " gives "track
     * Video", and type 3 gives "track Unknown(3)".
     */
    public static String getTrackTypeName(int i, String str2) {
        StringBuilder builder = new StringBuilder(str2);
        if (i == 1) {
            builder.append("Audio");
        } else if (i == 2) {
            builder.append("Video");
        } else {
            builder.append("Unknown(");
            builder.append(i);
            builder.append(")");
        }
        return builder.toString();
    }

    @Override // CodecAdapter
    public void setParameters(Bundle bundle) {
        ((CodecWrapper) this.callback).setParameters(bundle);
    }

    @Override // CodecAdapter
    public void queueSecureInputBuffer(int i, e1.CryptoInfo cryptoInfo, long j, int i2) {
        ((CodecWrapper) this.callback).queueSecureInputBuffer(i, cryptoInfo, j, i2);
    }

    /**
     * Deactivating the holder before dropping it stops any notification already queued on its
     * executor from reaching the removed callback.
     */
    @Override // StateObservable
    public void removeObserver(ResultCallback resultCallback) {
        synchronized (this.codec) {
            ListenerHolder holder = (ListenerHolder) ((HashMap) this.callback).remove(resultCallback);
            if (holder != null) {
                holder.active.set(false);
                ((CopyOnWriteArraySet) this.listeners).remove(holder);
            }
        }
    }

    @Override // CodecAdapter
    public void queueInputBuffer(int i, int i2, long j, int i3) {
        ((CodecWrapper) this.callback).queueInputBuffer(i, i2, j, i3);
    }

    @Override // CodecAdapter
    public void setOnFrameRenderedListener(z1.FrameRenderedListener listener, Handler handler) {
        o1.FrameRenderedWrapper wrapper = new o1.FrameRenderedWrapper(this, listener, 0);
        ((MediaCodec) this.codec).setOnFrameRenderedListener(wrapper, handler);
    }

    @Override // CodecAdapter
    public void releaseOutputBuffer(int i) {
        ((MediaCodec) this.codec).releaseOutputBuffer(i, false);
    }

    /**
     * Flushes the wrapper and the codec, then counts a pending flush under the lock and posts a
     * task to the callback thread. While the count is above zero both dequeue methods return -1,
     * so no index from before the flush is handed out. The codec is restarted last because an
     * asynchronous MediaCodec stays idle after flush until start is called again.
     */
    @Override // CodecAdapter
    public void flush() {
        ((CodecWrapper) this.callback).flush();

        ((MediaCodec) this.codec).flush();

        CodecCallbackState f = (CodecCallbackState) this.client;
        synchronized (f.lock) {
            f.pendingFlushCount++;
            int sdkInt = b1.DeviceInfo.sdkInt;
            f.handler.post(new SessionReleaseTask(f, 16));
        }

        ((MediaCodec) this.codec).start();
    }

    /**
     * Registering a callback that is already present replaces its old holder, so each callback has
     * at most one active holder. The first notification is sent outside the lock so the current
     * value reaches the new observer at once.
     */
    @Override // StateObservable
    public void addObserver(Executor executor, ResultCallback resultCallback) {
        ListenerHolder holder;
        synchronized (this.codec) {
            ListenerHolder holder2 = (ListenerHolder) ((HashMap) this.callback).remove(resultCallback);
            if (holder2 != null) {
                holder2.active.set(false);
                ((CopyOnWriteArraySet) this.listeners).remove(holder2);
            }
            // The holder shares the AtomicReference, so later changes to the stored value are what
            // it reads when notified.
            holder = new ListenerHolder((AtomicReference) this.client, executor, resultCallback);
            ((HashMap) this.callback).put(resultCallback, holder);
            ((CopyOnWriteArraySet) this.listeners).add(holder);
        }
        holder.notifyObserver(0);
    }

    /**
     * Returns the format most recently consumed by dequeueOutputBufferIndex, and throws until a
     * format-change index has been dequeued.
     */
    @Override // CodecAdapter
    public MediaFormat getOutputFormat() {
        CodecCallbackState f = (CodecCallbackState) this.client;
        synchronized (f.lock) {
            MediaFormat mediaFormat = f.currentFormat;
            if (mediaFormat != null) {
                return mediaFormat;
            }
            throw new IllegalStateException();
        }
    }

    @Override // CodecAdapter
    public void detachOutputSurface() {
        ((MediaCodec) this.codec).detachOutputSurface();
    }

    @Override // CodecAdapter
    public void releaseOutputBufferAtTime(int i, long j) {
        ((MediaCodec) this.codec).releaseOutputBuffer(i, j);
    }

    /**
     * Errors raised by the codec thread surface here, one per call, in the order internal, codec,
     * then crypto. Each is cleared before being thrown, so the next call moves on to the next
     * stored error or returns an index.
     */
    @Override // CodecAdapter
    public int dequeueInputBufferIndex() {
        ((CodecWrapper) this.callback).maybeThrowError();
        CodecCallbackState f = (CodecCallbackState) this.client;
        synchronized (f.lock) {
            IllegalStateException illegalStateException = f.internalException;
            if (illegalStateException != null) {
                f.internalException = null;
                throw illegalStateException;
            }
            MediaCodec.CodecException codecException = f.codecException;
            if (codecException != null) {
                f.codecException = null;
                throw codecException;
            }
            MediaCodec.CryptoException cryptoException = f.cryptoException;
            if (cryptoException != null) {
                f.cryptoException = null;
                throw cryptoException;
            }
            // -1 means no buffer is available right now; it is also returned while a flush is
            // pending or after shutdown, so stale or closed buffers are never returned.
            if (f.pendingFlushCount > 0 || f.shutDown) {
                return -1;
            }
            h0.IntRingBuffer intRingBuffer = f.availableInputBuffers;
            int i = intRingBuffer.head;
            int i2 = intRingBuffer.tail;
            boolean z = false;
            // The ring buffer is empty when head equals tail.
            if (i == i2) {
                z = true;
            }
            if (z) {
                return -1;
            }
            if (i == i2) {
                throw new ArrayIndexOutOfBoundsException();
            }
            int i3 = ((int[]) intRingBuffer.elements)[i];
            // Masking wraps the head, which requires a power-of-two capacity; with capacityMask
            // 15, head 15 advances to 0.
            intRingBuffer.head = (i + 1) & intRingBuffer.capacityMask;
            return i3;
        }
    }

    /**
     * Same error and availability rules as input dequeue, but output indices come with side queues
     * that must stay in step with the index ring.
     */
    @Override // CodecAdapter
    public int dequeueOutputBufferIndex(MediaCodec.BufferInfo bufferInfo) {
        ((CodecWrapper) this.callback).maybeThrowError();
        CodecCallbackState f = (CodecCallbackState) this.client;
        synchronized (f.lock) {
            IllegalStateException illegalStateException = f.internalException;
            if (illegalStateException != null) {
                f.internalException = null;
                throw illegalStateException;
            }
            MediaCodec.CodecException codecException = f.codecException;
            if (codecException != null) {
                f.codecException = null;
                throw codecException;
            }
            MediaCodec.CryptoException cryptoException = f.cryptoException;
            if (cryptoException != null) {
                f.cryptoException = null;
                throw cryptoException;
            }
            if (f.pendingFlushCount > 0 || f.shutDown) {
                return -1;
            }
            h0.IntRingBuffer intRingBuffer = f.availableOutputBuffers;
            int i = intRingBuffer.head;
            int i2 = intRingBuffer.tail;
            boolean z = false;
            if (i == i2) {
                z = true;
            }
            if (z) {
                return -1;
            }
            if (i == i2) {
                throw new ArrayIndexOutOfBoundsException();
            }
            int i3 = ((int[]) intRingBuffer.elements)[i];
            intRingBuffer.head = (i + 1) & intRingBuffer.capacityMask;
            // A buffer index pops its BufferInfo into the caller's object, and -2 (format changed)
            // pops the next format into currentFormat; other negative values pass through without
            // touching either queue.
            if (i3 >= 0) {
                MediaCodec.BufferInfo remove = f.bufferInfos.remove();
                bufferInfo.set(remove.offset, remove.size, remove.presentationTimeUs, remove.flags);
            } else if (i3 == -2) {
                f.currentFormat = f.formats.remove();
            }
            return i3;
        }
    }

    @Override // CodecAdapter
    public void setVideoScalingMode(int i) {
        ((MediaCodec) this.codec).setVideoScalingMode(i);
    }

    /**
     * Shutdown of the callback side only happens if configure reached state 1. The finally block
     * still releases the codec exactly once, even if that shutdown throws.
     */
    @Override // CodecAdapter
    public void release() {
        try {
            if (this.state == 1) {
                ((CodecWrapper) this.callback).shutdown();
                CodecCallbackState f = (CodecCallbackState) this.client;
                synchronized (f.lock) {
                    // Setting shutDown under the lock makes any later dequeue return -1 instead of
                    // reading queues that cleanUp empties.
                    f.shutDown = true;
                    f.handlerThread.quit();
                    f.cleanUp();
                }
            }
            this.state = 2;
        } finally {
            if (!this.released) {
                try {
                    int sdkInt = Build.VERSION.SDK_INT;
                    // On API 30 to 32 the codec is stopped before release; an exception from stop
                    // is still followed by unregistering and release.
                    if (sdkInt >= 30 && sdkInt < 33) {
                        ((MediaCodec) this.codec).stop();
                    }
                } finally {
                    if (Build.VERSION.SDK_INT >= 35) {
                        PanTiltRange aVar = (PanTiltRange) this.listeners;
                        if (aVar != null) {
                            aVar.unregisterCodec((MediaCodec) this.codec);
                        }
                    }
                    ((MediaCodec) this.codec).release();
                    this.released = true;
                }
            }
        }
    }

    /**
     * Always reports success; the listener is stored under the lock the callback thread also uses.
     */
    @Override // CodecAdapter
    public boolean registerBufferListener(EventRouter listener) {
        CodecCallbackState f = (CodecCallbackState) this.client;
        synchronized (f.lock) {
            f.bufferListener = listener;
        }
        return true;
    }

    @Override // CodecAdapter
    public ByteBuffer getInputBuffer(int i) {
        return ((MediaCodec) this.codec).getInputBuffer(i);
    }

    @Override // CodecAdapter
    public void setOutputSurface(Surface surface) {
        ((MediaCodec) this.codec).setOutputSurface(surface);
    }

    @Override // CodecAdapter
    public ByteBuffer getOutputBuffer(int i) {
        return ((MediaCodec) this.codec).getOutputBuffer(i);
    }

    /**
     * Billing role: codec becomes a main-thread Handler, callback holds the AppBuild, and the
     * billing client is created later by connect.
     */
    public BillingCodec(AppBuild appBuild) {
        this.codec = new Handler(Looper.getMainLooper());
        this.released = false;
        this.state = 0;
        this.callback = appBuild;
    }

    /**
     * Launches a purchase for one product, attaching its offer token when the details carry one. A
     * non-zero response code is shown to the user, and every exception is logged instead of
     * thrown.
     */
    public void launchOneTimePurchase(PaywallActivity paywallActivity, u2.ProductDetails productDetails) {
        try {
            o1.PtzParams cVar = new o1.PtzParams(0);
            cVar.first = productDetails;
            if (productDetails.getOfferDetails() != null) {
                Objects.requireNonNull(productDetails.getOfferDetails());
                String str = productDetails.getOfferDetails().offerToken;
                if (str != null) {
                    cVar.second = str;
                }
            }
            zzbg.zzc((u2.ProductDetails) cVar.first, "ProductDetails is required for constructing ProductDetailsParams.");
            List singletonList = Collections.singletonList(new u2.ProductDetailsParams(cVar));
            o1.PtzParams cVar2 = new o1.PtzParams(0);
            cVar2.second = new u2.ProductExtras(0);
            cVar2.first = new ArrayList(singletonList);
            Y1.BillingFlowParams billingFlowParams = cVar2.build();
            int responseCode = ((u2.BillingClient) this.client).launchBillingFlow(paywallActivity, billingFlowParams).responseCode;
            if (responseCode != 0) {
                MessageUtils.show(paywallActivity, getErrorMessage(paywallActivity, responseCode), null);
            }
        } catch (Exception e) {
            ErrorLogger.getInstance().logThrowable("bLaunchOneP", e, true);
        }
    }

    /**
     * Delegates to the billing client; the client must already exist, which connect ensures.
     */
    public void queryPurchases(PurchasesListener purchasesListener) {
        Objects.toString((u2.BillingClient) this.client);
        Objects.toString(purchasesListener);
        synchronized (ErrorLogger.class) {
        }
        ((u2.BillingClient) this.client).queryPurchases(purchasesListener);
    }

    /**
     * An explicit non-empty offer token overrides the one from the product details. An empty or
     * null token throws, and the catch below only logs it, so no purchase flow starts.
     */
    public void launchSubscriptionPurchase(PaywallActivity paywallActivity, u2.ProductDetails productDetails, String str) {
        try {
            o1.PtzParams cVar = new o1.PtzParams(0);
            cVar.first = productDetails;
            if (productDetails.getOfferDetails() != null) {
                Objects.requireNonNull(productDetails.getOfferDetails());
                String str2 = productDetails.getOfferDetails().offerToken;
                if (str2 != null) {
                    cVar.second = str2;
                }
            }
            if (!TextUtils.isEmpty(str)) {
                cVar.second = str;
                zzbg.zzc((u2.ProductDetails) cVar.first, "ProductDetails is required for constructing ProductDetailsParams.");
                List singletonList = Collections.singletonList(new u2.ProductDetailsParams(cVar));
                o1.PtzParams cVar2 = new o1.PtzParams(0);
                cVar2.second = new u2.ProductExtras(0);
                cVar2.first = new ArrayList(singletonList);
                Y1.BillingFlowParams billingFlowParams = cVar2.build();
                int responseCode = ((u2.BillingClient) this.client).launchBillingFlow(paywallActivity, billingFlowParams).responseCode;
                if (responseCode != 0) {
                    MessageUtils.show(paywallActivity, getErrorMessage(paywallActivity, responseCode), null);
                    return;
                }
                return;
            }
            throw new IllegalArgumentException("offerToken can not be empty");
        } catch (Exception e) {
            ErrorLogger.getInstance().logThrowable("bLaunchSubP", e, true);
        }
    }

    /**
     * Builds the billing client on first use, with pending purchases enabled and a purchases
     * listener. It then either queries in-app purchases directly or goes through queryPurchases.
     * Any failure is reported to the listener with code -100 and swallowed.
     */
    public void connect(Context context, BillingListener billingListener) {
        this.listeners = billingListener;
        try {
            PurchasesListener eVar = new PurchasesListener(this, context);
            u2.BillingClient bVar2 = (u2.BillingClient) this.client;
            if (bVar2 == null) {
                u2.ProductExtras dVar2 = new u2.ProductExtras(0);
                Context applicationContext = context.getApplicationContext();
                u2.BillingClientBuilder cVar = new u2.BillingClientBuilder(applicationContext);
                cVar.pendingPurchasesEnabled = true;
                cVar.extras = dVar2;
                cVar.listener = new PurchasesListener(this, context);
                this.client = cVar.build();
            }
            if (this.released) {
                u2.BillingClient bVar3 = (u2.BillingClient) this.client;
                // Both a ready flag and isReady() are accepted as proof the client is connected.
                if (bVar3.ready || bVar3.isReady()) {
                    u2.BillingClient bVar4 = (u2.BillingClient) this.client;
                    PurchasesListener inappListener = new PurchasesListener(this, context);
                    Objects.requireNonNull(bVar4);
                    // Query the in-app purchases directly when the client is already connected.
                    if (u2.BillingClient.executeAsync(new u2.ProductQuery(bVar4, inappListener, "inapp"), 30000L,
                            new UiRunnable(bVar4, 29, inappListener, false), bVar4.getHandler(), bVar4.getExecutor()) == null) {
                        u2.BillingResult result = bVar4.getMissingResult();
                        bVar4.logFailure(9, zzie.MISSING_RESULT_FROM_EXECUTE_ASYNC, result);
                        inappListener.onPurchasesResult(result, zzbt.zzk());
                    }
                    synchronized (ErrorLogger.class) {
                    }
                    return;
                }
            }
            queryPurchases(eVar);
        } catch (Exception e) {
            try {
                ((BillingListener) this.listeners).onError(-100, "", "billcon " + e.getMessage());
            } catch (Exception ignored) {
            }
        }

    }

    /**
     * Drops the listener under this object's lock and ends the connection, logging a failed end.
     * Clearing the client makes the next connect build a new one.
     */
    public void destroy() {
        try {
            synchronized (this) {
                this.listeners = null;
            }
            u2.BillingClient bVar = (u2.BillingClient) this.client;
            if (bVar != null) {
                try {
                    bVar.endConnection();
                } catch (Exception e) {
                    ErrorLogger.getInstance().logThrowable("not ready to end billconnect", e, true);
                }
            }
            this.client = null;
            this.released = false;
        } catch (Exception e2) {
            ErrorLogger.getInstance().logThrowable("destroy billing", e2, true);
        }
    }

    /**
     * A stored ErrorValue yields a fixed ImmediateFuture in place of the value; any other value is
     * returned in an already completed future.
     */
    public ListenableFuture fetchValue() {
        Object value = ((AtomicReference) this.client).get();
        if (value instanceof ErrorValue) {
            return new ImmediateFuture(null, 1);
        }
        return FutureUtils.immediateFuture(value);
    }

    /**
     * Asks for details of the single pro in-app product. If building or sending the query fails,
     * the listener gets an error message and an empty list instead of waiting for a reply.
     */
    public void queryOneTimeOffers(Context context, OfferListener offerListener) {
        try {
            ArrayList list = new ArrayList();
            SecurityState product = new SecurityState();
            product.productId = "aicamviewtv_pro";
            product.productType = "inapp";
            list.add(product.build());
            EventRouter queryBuilder = new EventRouter(25);
            queryBuilder.setProducts(list);
            // Guards against a builder whose product list was not set.
            if (queryBuilder.target == null) {
                throw new IllegalArgumentException("Product list must be set to a non empty list.");
            }
            u2.ProductQueryParams params = new u2.ProductQueryParams(queryBuilder);
            ((u2.BillingClient) this.client).queryProductDetails(params, new PanTiltRange(this, 10, context, offerListener));
        } catch (Exception e) {
            ErrorLogger.getInstance().logThrowable("query offers", e, true);
            try {
                List emptyList = Collections.EMPTY_LIST;
                offerListener.onOneTimeOffers(context.getString(2131886208), emptyList);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Same as the one-time query, but for the subscription product; it reports failures through
     * onSubscriptionOffers.
     */
    public void querySubscriptionOffers(Context context, OfferListener offerListener) {
        try {
            ArrayList list = new ArrayList();
            SecurityState product = new SecurityState();
            product.productId = "aicamviewtv_pro_subscription";
            product.productType = "subs";
            list.add(product.build());
            EventRouter queryBuilder = new EventRouter(25);
            queryBuilder.setProducts(list);
            if (queryBuilder.target == null) {
                throw new IllegalArgumentException("Product list must be set to a non empty list.");
            }
            u2.ProductQueryParams params = new u2.ProductQueryParams(queryBuilder);
            u2.BillingClient billingClient = (u2.BillingClient) this.client;
            billingClient.queryProductDetails(params, new X2.SubscriptionOffersCallback(this, context, offerListener, 11, false));
        } catch (Exception e) {
            ErrorLogger.getInstance().logThrowable("query offers", e, true);
            try {
                List emptyList = Collections.EMPTY_LIST;
                offerListener.onSubscriptionOffers(context.getString(2131886208), emptyList);
            } catch (Exception ignored) {
            }
        }
    }

}
