package briravia;

import android.net.http.X509TrustManagerExtensions;
import android.os.Build;
import android.security.NetworkSecurityPolicy;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.X509TrustManager;

import C4.BasicChainCleaner;
import E.ChainCleaner;
import O3.ArrayUtils;
import z4.BouncyCastleAdapter;
import z4.ConscryptAdapter;
import z4.ExtensionsChainCleaner;
import z4.LazySocketAdapter;
import z4.PlatformSocketAdapter;
import z4.PlayProviderAdapter;
import z4.SocketAdapter;

public final class AndroidTlsAdapter extends TlsAdapter {
    /**
     * True only on Android at API level 29 or higher.
     */
    public static final boolean nativeSupported = u2.PlatformInfo.isAndroid() && Build.VERSION.SDK_INT >= 29;
    public final ArrayList providers;

    public AndroidTlsAdapter() {
        // Order is priority: socket calls use the first adapter that matches. The platform entry
        // is null below API 29.
        SocketAdapter[] providers = new SocketAdapter[]{u2.PlatformInfo.isAndroid() && Build.VERSION.SDK_INT >= 29 ? new PlatformSocketAdapter() : null, new LazySocketAdapter(PlayProviderAdapter.FACTORY), new LazySocketAdapter(ConscryptAdapter.FACTORY), new LazySocketAdapter(BouncyCastleAdapter.FACTORY)};
        List<SocketAdapter> list = ArrayUtils.listOfNotNull(providers);

        ArrayList<SocketAdapter> supportedProviders = new ArrayList();
        for (SocketAdapter provider : list) {
            // Support is checked once here, and the list does not change afterwards.
            if (provider.isSupported()) {
                supportedProviders.add(provider);
            }
        }
        this.providers = supportedProviders;
    }

    @Override
    public final ChainCleaner buildCleaner(X509TrustManager x509TrustManager) {
        ExtensionsChainCleaner platform = null;
        X509TrustManagerExtensions extensions = null;
        try {
            extensions = new X509TrustManagerExtensions(x509TrustManager);
        } catch (IllegalArgumentException iea) {
        }

        if (extensions != null) {
            platform = new ExtensionsChainCleaner(x509TrustManager, extensions);
        }

        return platform != null ? platform : new BasicChainCleaner(buildTrustRootIndex(x509TrustManager));
    }

    @Override
    public final void configureSocket(SSLSocket sslSocket, String hostname, List protocols) throws IOException, NoSuchMethodException {
        Z3.i.e(protocols, "protocols");
        ArrayList providers = this.providers;
        Iterator iterator = providers.iterator();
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
            adapter.configureTlsExtensions(sslSocket, hostname, protocols);
        }
    }

    @Override
    public final String selectProtocol(SSLSocket sslSocket) throws NoSuchMethodException {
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
    public final boolean isCleartextPermitted(String hostname) {
        Z3.i.e(hostname, "hostname");
        return NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(hostname);
    }
}
