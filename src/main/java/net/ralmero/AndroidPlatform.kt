package net.ralmero

import android.annotation.SuppressLint
import android.net.http.X509TrustManagerExtensions
import android.os.Build
import android.security.NetworkSecurityPolicy
import javax.net.ssl.SSLSocket
import javax.net.ssl.X509TrustManager
import okhttp3.Protocol
import okhttp3.internal.platform.Android10Platform
import okhttp3.internal.platform.Platform
import okhttp3.internal.platform.android.Android10SocketAdapter
import okhttp3.internal.platform.android.AndroidSocketAdapter
import okhttp3.internal.platform.android.BouncyCastleSocketAdapter
import okhttp3.internal.platform.android.ConscryptSocketAdapter
import okhttp3.internal.platform.android.DeferredSocketAdapter
import okhttp3.internal.platform.android.SocketAdapter
import okhttp3.internal.tls.BasicCertificateChainCleaner
import okhttp3.internal.tls.CertificateChainCleaner
import java.util.ArrayList

class AndroidPlatform(
):Platform() {

    /**
     * Order matters: configureTlsExtensions and getSelectedProtocol use the first entry whose
     * matchesSocket() accepts the socket. Entries whose isSupported()
     * is false are dropped once, at construction.
     */
    val providers = ArrayList<SocketAdapter>().apply {
        if (Platform.isAndroid && Build.VERSION.SDK_INT >= 29) this.add(Android10SocketAdapter())
        this.add(DeferredSocketAdapter(AndroidSocketAdapter.playProviderFactory))
        this.add(DeferredSocketAdapter(ConscryptSocketAdapter.factory))
        this.add(DeferredSocketAdapter(BouncyCastleSocketAdapter.factory))
    }.filterTo(ArrayList()) {
        it.isSupported()
    }

    override fun buildCertificateChainCleaner(trustManager:X509TrustManager): CertificateChainCleaner {
        // The constructor rejects some trust managers with IllegalArgumentException. That case
        // falls back to BasicCertificateChainCleaner built from buildTrustRootIndex(trustManager).
        val trustManagerExtensions = try {
            X509TrustManagerExtensions(trustManager)
        } catch (e: IllegalArgumentException) {
            null
        }

        return if (trustManagerExtensions != null) {
            // okhttp's AndroidCertificateChainCleaner(trustManager, trustManagerExtensions) is internal;
            // Android10Platform builds that same cleaner for a trust manager the extensions accept.
            Android10Platform().buildCertificateChainCleaner(trustManager)
        } else {
            BasicCertificateChainCleaner(buildTrustRootIndex(trustManager))
        }
    }

    override fun configureTlsExtensions(sslSocket:SSLSocket, hostname:String?, protocols:List<Protocol>) {
        // With no matching entry nothing is configured, and getSelectedProtocol returns null.
        providers.firstOrNull { it.matchesSocket(sslSocket) }?.configureTlsExtensions(sslSocket,hostname,protocols)
    }

    override fun getSelectedProtocol(socket: SSLSocket): String? {
        return providers.firstOrNull{ it.matchesSocket(socket) }?.getSelectedProtocol(socket)
    }

    @SuppressLint("NewApi")
    override fun isCleartextTrafficPermitted(hostname: String): Boolean {
        return NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(hostname)
    }

    companion object {
        /** Android 10+  */
        @JvmField
        val isSupported: Boolean = Platform.isAndroid && Build.VERSION.SDK_INT >= 29
    }
}
