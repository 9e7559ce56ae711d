/*
 * Supplies OkHttp's TLS platform hooks on Android by delegating to socket adapters. The
 * constructor builds candidate adapters in a fixed order and keeps only those whose isSupported
 * returns true. On API 29 or later the native Android 10 adapter comes first, followed by deferred
 * Play provider, Conscrypt and BouncyCastle adapters. ALPN setup and protocol lookup go to the
 * first kept adapter whose matchesSocket accepts the socket. Certificate chain cleaning and the
 * cleartext check call Android platform APIs directly.
 */
package briravia;

import android.net.http.X509TrustManagerExtensions;
import android.os.Build;
import android.security.NetworkSecurityPolicy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.X509TrustManager;

import kotlin.collections.CollectionsKt;
import okhttp3.internal.platform.Platform;
import okhttp3.internal.platform.android.Android10SocketAdapter;
import okhttp3.internal.platform.android.AndroidCertificateChainCleaner;
import okhttp3.internal.platform.android.AndroidSocketAdapter;
import okhttp3.internal.platform.android.BouncyCastleSocketAdapter;
import okhttp3.internal.platform.android.ConscryptSocketAdapter;
import okhttp3.internal.platform.android.DeferredSocketAdapter;
import okhttp3.internal.platform.android.SocketAdapter;
import okhttp3.internal.tls.BasicCertificateChainCleaner;
import okhttp3.internal.tls.CertificateChainCleaner;

public final class AndroidTlsAdapter extends Platform {
    /**
     * True only on Android at API level 29 or above, the same test the constructor uses to include
     * the native adapter.
     */
    public static final boolean nativeSupported = Platform.Companion.isAndroid() && Build.VERSION.SDK_INT >= 29;
    /**
     * Supported adapters in priority order, filled once per instance; both configuration and
     * lookup scan it, so an earlier adapter wins when several match.
     */
    public final ArrayList providers;

    public AndroidTlsAdapter() {
        SocketAdapter[] providers = new SocketAdapter[]{Platform.Companion.isAndroid() && Build.VERSION.SDK_INT >= 29 ? new Android10SocketAdapter() : null, new DeferredSocketAdapter(AndroidSocketAdapter.Companion.getPlayProviderFactory()), new DeferredSocketAdapter(ConscryptSocketAdapter.Companion.getFactory()), new DeferredSocketAdapter(BouncyCastleSocketAdapter.Companion.getFactory())};
        // listOfNotNull drops the null slot left below API 29, so older devices start with the
        // deferred adapters.
        List<SocketAdapter> list = CollectionsKt.listOfNotNull(providers);

        ArrayList<SocketAdapter> supportedProviders = new ArrayList();
        for (SocketAdapter provider : list) {
            if (provider.isSupported()) {
                supportedProviders.add(provider);
            }
        }
        this.providers = supportedProviders;
    }

    @Override
    public final CertificateChainCleaner buildCertificateChainCleaner(X509TrustManager x509TrustManager) {
        AndroidCertificateChainCleaner platform = null;
        X509TrustManagerExtensions extensions = null;
        // X509TrustManagerExtensions rejects some trust managers with IllegalArgumentException;
        // then the basic cleaner built from the trust manager's root index is used instead.
        try {
            extensions = new X509TrustManagerExtensions(x509TrustManager);
        } catch (IllegalArgumentException iea) {
        }

        if (extensions != null) {
            platform = new AndroidCertificateChainCleaner(x509TrustManager, extensions);
        }

        return platform != null ? platform : new BasicCertificateChainCleaner(buildTrustRootIndex(x509TrustManager));
    }

    @Override
    public final void configureTlsExtensions(SSLSocket sslSocket, String hostname, List protocols) {
        Z3.i.e(protocols, "protocols");
        ArrayList providers = this.providers;
        Iterator iterator = providers.iterator();
        Object obj;
        while (true) {
            if (iterator.hasNext()) {
                Object next = iterator.next();
                // The scan follows list order and stops at the first adapter that matches the
                // socket.
                if (((SocketAdapter) next).matchesSocket(sslSocket)) {
                    obj = next;
                    break;
                }
            } else {
                obj = null;
                break;
            }
        }
        SocketAdapter adapter = (SocketAdapter) obj;
        // A socket no adapter matches is left without ALPN configuration rather than raising an
        // error; getSelectedProtocol returns null for it.
        if (adapter != null) {
            adapter.configureTlsExtensions(sslSocket, hostname, protocols);
        }
    }

    @Override
    public final String getSelectedProtocol(SSLSocket sslSocket) {
        Iterator iterator = this.providers.iterator();
        Object obj;
        while (true) {
            if (iterator.hasNext()) {
                Object next = iterator.next();
                if (((SocketAdapter) next).matchesSocket(sslSocket)) {
                    obj = next;
                    break;
                }
            } else {
                obj = null;
                break;
            }
        }
        SocketAdapter adapter = (SocketAdapter) obj;
        if (adapter != null) {
            return adapter.getSelectedProtocol(sslSocket);
        }
        return null;
    }

    @Override
    public final boolean isCleartextTrafficPermitted(String hostname) {
        Z3.i.e(hostname, "hostname");
        // The answer comes from the device's network security policy for this host.
        return NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(hostname);
    }
}
