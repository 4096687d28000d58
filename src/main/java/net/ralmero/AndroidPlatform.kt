package net.ralmero

import android.annotation.SuppressLint
import android.net.http.X509TrustManagerExtensions
import android.os.Build
import android.security.NetworkSecurityPolicy
import javax.net.ssl.SSLSocket
import javax.net.ssl.X509TrustManager
import p7.v_2
import y7.i_2
import y7.j_2
import java.util.ArrayList

class AndroidPlatform(
):x7.h_2() {

    /**
     * Order matters: d and f use the first entry whose a() accepts the socket. Entries whose c()
     * is false are dropped once, at construction.
     */
    val providers = ArrayList<j_2>().apply {
        if (x7.h_2.a_2.c() && Build.VERSION.SDK_INT >= 29) this.add(y7.a_2())
        this.add(i_2(y7.e_2.f))
        this.add(i_2(y7.h_2.a))
        this.add(i_2(y7.f_2.a))
    }.filterTo(ArrayList()) {
        it.c()
    }

    override fun b(trustManager:X509TrustManager): a8.c {
        // The constructor rejects some trust managers with IllegalArgumentException. That case
        // falls back to a8.a_2 built from c(trustManager).
        val trustManagerExtensions = try {
            X509TrustManagerExtensions(trustManager)
        } catch (e: IllegalArgumentException) {
            null
        }

        return if (trustManagerExtensions != null) {
            y7.b_2(trustManager, trustManagerExtensions)
        } else {
            a8.a_2(c(trustManager))
        }
    }

    override fun d(sslSocket:SSLSocket, hostname:String?, protocols:List<v_2>) {
        // With no matching entry nothing is configured, and f returns null.
        providers.firstOrNull { it.a(sslSocket) }?.d(sslSocket,hostname,protocols)
    }

    override fun f(socket: SSLSocket): String? {
        return providers.firstOrNull{ it.a(socket) }?.b(socket)
    }

    @SuppressLint("NewApi")
    override fun h(hostname: String): Boolean {
        return h0.z_2.b(NetworkSecurityPolicy.getInstance(),hostname)
    }

    companion object {
        /** Android 10+  */
        @JvmField
        val isSupported: Boolean = x7.h_2.a_2.c() && Build.VERSION.SDK_INT >= 29
    }
}
