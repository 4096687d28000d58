/*
 * Checks small app helpers under Robolectric, one behaviour per test. The areas are object pooling
 * with and without a resetter, and the alpha rules for shadow and ripple colours. They also
 * include which results a validated handler lets through and which main-thread messages are
 * consumed. The last is how AndroidPlatform chooses a certificate chain cleaner and follows the
 * cleartext policy.
 */
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Message
import android.security.NetworkSecurityPolicy
import app.drawing.ShadowPainter
import app.mainthread.MainThreadDispatcher
import app.pool.FactoryPools
import app.random.RandomProvider
import app.result.ValidatedResultHandler
import app.ui.colors.RippleColors
import errors.ErrorInfo
import model.ResultData
import net.ralmero.AndroidPlatform
import okhttp3.internal.tls.BasicCertificateChainCleaner
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.security.KeyStore
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

@RunWith(RobolectricTestRunner::class)
class LibPiecesTest {
    /**
     * The used flag shows whether a resetter ran, and getPoolState hands the pool the state it
     * marks as released.
     */
    class Item : FactoryPools.Poolable {
        val state = FactoryPools.PoolState()
        var used = false
        override fun getPoolState() = state
    }

    @Test
    fun factoryPoolCreatesReusesAndResets() {
        var created = 0
        // Uses a one-slot SimplePool, a counting factory and a resetter that clears used.
        // Releasing a fills the slot and marks it, so releasing a second item is refused. The next
        // acquire returns a with used cleared and the mark gone, and one more acquire must create
        // a second item.
        val pool = FactoryPools.Pool<Item>(androidx.core.util.Pools.SimplePool<Item>(1), FactoryPools.Factory { created++; Item() },
            FactoryPools.Resetter<Item> { it.used = false })
        val a = pool.acquire()!!.apply { used = true }
        assertTrue(pool.release(a))
        assertTrue(a.state.isReleased)
        assertFalse(pool.release(Item()))
        val b = pool.acquire()!!
        assertSame(a, b)
        assertFalse(b.used || b.state.isReleased)
        assertNotSame(a, pool.acquire())
        assertEquals(2, created)
        // Without a resetter, a released item comes back as it was left, so used is still true.
        val plain = FactoryPools.create(1) { Item() }
        val c = (plain.acquire() as Item).apply { used = true }
        plain.release(c)
        assertTrue((plain.acquire() as Item).used)
    }

    @Test
    fun colorsTakeAlphaFromShadowAndRippleRules() {
        // A red base gives start, middle and end shadow colours with alpha 0x44, 0x14 and 0x00
        // over the same RGB, and the paint starts at the start colour.
        val painter = ShadowPainter()
        painter.setBaseColor(Color.RED)
        assertEquals(listOf(0x44FF0000, 0x14FF0000, 0x00FF0000), listOf(painter.shadowStartColor, painter.shadowMidColor, painter.shadowEndColor))
        assertEquals(0x44FF0000, painter.shadowPaint.color)
        // A list with alpha 0x40 must give 0x80 both for the selected state and as the default
        // colour, and a null list must give a transparent default.
        val ripple = RippleColors.createRippleColors(ColorStateList.valueOf(0x40FF0000))
        assertEquals(0x80FF0000.toInt(), ripple.getColorForState(intArrayOf(android.R.attr.state_selected), 0))
        assertEquals(0x80FF0000.toInt(), ripple.defaultColor)
        assertEquals(Color.TRANSPARENT, RippleColors.checkDefaultColor(null).defaultColor)
        // The check needs enabled together with an active state such as pressed, so enabled alone
        // is false.
        assertTrue(RippleColors.hasEnabledAndActiveState(intArrayOf(android.R.attr.state_enabled, android.R.attr.state_pressed)))
        assertFalse(RippleColors.hasEnabledAndActiveState(intArrayOf(android.R.attr.state_enabled)))
    }

    @Test
    fun validatedResultHandlerPassesOnlyErrorFreeResultsWithContent() {
        val seen = mutableListOf<String?>()
        val handler = object : ValidatedResultHandler() {
            override fun handleResult(data: ResultData) { seen += data.message ?: data.detail }
        }
        fun result(m: String?, d: String?) = ResultData().apply { message = m; detail = d }
        handler.onResultWithError(result("m", null), ErrorInfo())
        handler.onResultWithError(result("", null), null)
        handler.onResultWithError(null, null)
        handler.onResultWithError(result("m", null), null)
        handler.onResultWithError(result(null, "d"), null)
        assertEquals(listOf("m", "d"), seen)
    }

    @Test
    fun mainThreadDispatcherConsumesOnlyTaskMessages() {
        val handler = MainThreadDispatcher().handler
        handler.dispatchMessage(Message.obtain(handler, 0, MainThreadDispatcher.Task()))
        handler.dispatchMessage(Message.obtain(handler, 1))
        assertThrows(NullPointerException::class.java) { handler.dispatchMessage(Message.obtain(handler, 0)) }
        // With a bound of 3 the result must fall in 0 to 2.
        assertTrue(RandomProvider().nextInt(3) in 0..2)
    }

    @Test
    fun androidPlatformFallsBackAndFollowsCleartextPolicy() {
        val platform = AndroidPlatform()
        val tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(null as KeyStore?) }
        val trustManager = tmf.trustManagers.first() as X509TrustManager
        assertEquals("AndroidCertificateChainCleaner", platform.buildCertificateChainCleaner(trustManager).javaClass.simpleName)
        // a trust manager the platform's extensions refuse: the basic cleaner on its trust roots
        val plain = object : X509TrustManager by trustManager {}
        assertTrue(platform.buildCertificateChainCleaner(plain) is BasicCertificateChainCleaner)
        // A new unconnected socket has had no handshake, so no protocol has been selected and the
        // result is null.
        val socket = SSLContext.getDefault().socketFactory.createSocket() as SSLSocket
        assertNull(platform.getSelectedProtocol(socket))
        assertTrue(platform.isCleartextTrafficPermitted("127.0.0.1"))
        // The policy is a process-wide singleton, so it is set back to true afterwards to keep the
        // change from reaching other checks.
        NetworkSecurityPolicy.getInstance().setCleartextTrafficPermitted(false)
        assertFalse(platform.isCleartextTrafficPermitted("127.0.0.1"))
        NetworkSecurityPolicy.getInstance().setCleartextTrafficPermitted(true)
    }
}
