/*
 * Tests helpers from app.install under Robolectric, using two shared fixtures. LibRowsProvider is
 * a content provider that answers with one row you can change and counts its queries, and it is
 * registered through libProvider. libGifDrawable builds a GifDrawable over fixed GIF bytes.
 * TimedInitTask is driven through the nested Task, whose callbacks store a result string that run
 * polls for while idling the main looper. The other tests cover InitState, DelayedToken ordering,
 * ClipInfo, a manifest flag read by ConfigHolder, PackedRecord payloads, ResumeListener tracking
 * and IdProvider.
 */
import android.app.Activity
import android.content.ClipData
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import app.install.*
import com.bumptech.glide.gifdecoder.GifHeaderParser
import com.bumptech.glide.gifdecoder.StandardGifDecoder
import com.bumptech.glide.load.EncodeStrategy
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.resource.SimpleResource
import com.bumptech.glide.load.resource.UnitTransformation
import com.bumptech.glide.load.resource.gif.GifBitmapProvider
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter
import identifier.IdentifierManager
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.nio.ByteBuffer
import java.time.Duration
import java.util.concurrent.TimeUnit

/** A device's content provider: answers every query with one row. */
class LibRowsProvider : ContentProvider() {
    /**
     * This can change after creation, so a test can alter what later queries return without
     * registering the provider again.
     */
    var row = mapOf<String, Any?>()
    /**
     * Lets a test see how many lookups actually reached the provider.
     */
    var queries = 0
    override fun onCreate() = true
    override fun query(u: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
        MatrixCursor(row.keys.toTypedArray()).apply { addRow(row.values.toTypedArray()); queries++ }
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
}

/**
 * Robolectric's create(authority) registers the provider under that authority, so resolver queries
 * to it reach this instance. The row is set once the provider exists.
 */
fun libProvider(authority: String, vararg row: Pair<String, Any?>): LibRowsProvider =
    Robolectric.buildContentProvider(LibRowsProvider::class.java).create(authority).get().apply { this.row = mapOf(*row) }

/** A 1x1 GIF, as a GifDrawable whose decoder holds these bytes. */
val libGifBytes = byteArrayOf(71, 73, 70, 56, 57, 97, 1, 0, 1, 0, -128, 0, 0, -1, -1, -1, 0, 0, 0, 33, -7, 4, 1, 0, 0, 0, 0,
    44, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 68, 1, 0, 59)

/**
 * The decoder holds the parsed header and the same bytes, so the drawable's buffer is exactly
 * libGifBytes, which the encode and transcode tests compare against.
 */
fun libGifDrawable(context: Context): GifDrawable {
    val decoder = StandardGifDecoder(GifBitmapProvider(BitmapPoolAdapter()))
    decoder.setData(GifHeaderParser().setData(libGifBytes).parseHeader(), ByteBuffer.wrap(libGifBytes))
    // The two 1 values are the target frame width and height, and a blank 1x1 ARGB_8888 bitmap
    // serves as the first frame.
    return GifDrawable(context, decoder, UnitTransformation.get(), 1, 1, Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
}

@RunWith(RobolectricTestRunner::class)
class LibInstallTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * doRequest returns whatever the supplied answer gives. Each callback stores a string in got,
     * and onSuccess also stores whether it ran on the main looper.
     */
    class Task(state: InitState, private val timeout: Int, private val answer: () -> TaskResult) : TimedInitTask(TaskContext(state)) {
        var got: String? = null
        override fun getTimeoutSeconds() = timeout
        override fun getLogTag() = "task"
        override fun doRequest() = answer()
        override fun onSuccess(json: String?) { got = "ok:$json:" + (Looper.myLooper() == Looper.getMainLooper()) }
        override fun onFailure(errorCode: Int, msg: String?) { got = "$errorCode:$msg" }
    }

    /**
     * Starts the task, then idles the main looper up to 300 times with 20 ms between passes, about
     * six seconds in all. It returns the first string a callback stored and fails if none arrives.
     */
    private fun run(state: InitState, timeout: Int = 5, answer: () -> TaskResult): String {
        val task = Task(state, timeout, answer)
        task.start()
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            task.got?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("no result")
    }

    /**
     * Builds an InitState whose state is the given IdProvider; passing null leaves the state
     * unset.
     */
    private fun state(s: IdProvider?) = InitState().apply { state = s }

    @Test
    fun timedInitTaskDeliversRequestTimeoutAndInitError() {
        // With state NONE and a result carrying data, onSuccess must get that JSON, and the
        // trailing true shows it ran on the main looper.
        assertEquals("ok:{\"channelCode\":\"c1\"}:true", run(state(IdProvider.NONE)) { TaskResult(1, 0).apply { data = "{\"channelCode\":\"c1\"}" } })
        val channel = TimedInitTask.parseChannelInfo("{\"channelCode\":\"c1\",\"bind\":\"b\"}")
        assertEquals("c1" to "b", channel.channelCode to channel.bind)
        // A request that throws must end in failure code -1 with a message that starts with
        // request fail.
        assertTrue(run(state(IdProvider.NONE)) { throw IllegalStateException("down") }.startsWith("-1:request fail"))

        // With state TIMEOUT the request must not run, since fail() would end the test. The
        // failure must carry -12 and a fixed prefix followed by the text saved under FM_init_msg
        // in the FM_config preferences.
        ConfigHolder.instance.context = app
        app.getSharedPreferences("FM_config", 0).edit().putString("FM_init_msg", "boom").commit()
        assertEquals("-12:初始化时错误：boom", run(state(IdProvider.TIMEOUT)) { fail(); TaskResult(1, 0) })
        // init never finishes: the wait ends with a timeout result
        assertTrue(run(state(null), 1) { fail(); TaskResult(1, 0) }.startsWith("-4:"))
    }

    @Test
    fun initStateSignalsOnceAndTokensOrderByExpiry() {
        val s = InitState()
        s.signalReady(); s.signalReady()
        assertEquals(1, s.pendingQueue.size)
        val done = state(IdProvider.NONE).apply { signalReady() }
        assertEquals(0, done.pendingQueue.size)

        // Tokens compare by delay alone: 100 sorts before 200 and compares equal to another 100
        // whatever the boolean. getDelay follows the clock that idleFor advances, so after 150 ms
        // the 100 ms token is at zero or below.
        val late = DelayedToken(200, false)
        val soon = DelayedToken(100, true)
        assertEquals(listOf(soon, late), listOf(late, soon).sorted())
        assertEquals(0, soon.compareTo(DelayedToken(100, false)))
        assertEquals(100, soon.getDelay(TimeUnit.MILLISECONDS))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150))
        assertTrue(soon.getDelay(TimeUnit.MILLISECONDS) <= 0)
    }

    @Test
    fun clipInfoParsesClipDataAndRoundTripsJson() {
        // HTML clip data carries both text and html, giving clipType 3 with flags 1 and 2 both
        // set. A round trip through toJson and fromJson keeps the text, the html and the type.
        val info = ClipInfo.fromClipData(ClipData.newHtmlText("l", "text", "<b>html</b>"))!!
        assertEquals(3, info.clipType)
        assertTrue(info.hasFlag(1) && info.hasFlag(2))
        val back = ClipInfo.fromJson(info.toJson())!!
        assertEquals(listOf("text", "<b>html</b>", 3), listOf(back.clipText, back.clipHtml, back.clipType))
        // no text and no html: no marker
        val none = ClipInfo.fromClipData(ClipData("l", arrayOf("text/uri-list"), ClipData.Item(Uri.parse("content://x"))))!!
        assertFalse(none.hasFlag(1) || none.hasFlag(2))
        // A null ClipData and malformed JSON both give null instead of throwing.
        assertNull(ClipInfo.fromClipData(null))
        assertNull(ClipInfo.fromJson("{bad"))
    }

    @Test
    fun pbEnabledReadsManifestMetaData() {
        // Clearing pbEnabled before each read makes isPbEnabled consult the manifest metadata
        // again. With no metadata the result is true, and with the PB_ENABLED key set to false it
        // is false.
        val holder = ConfigHolder.instance.apply { context = app; pbEnabled = null }
        assertTrue(holder.isPbEnabled())
        holder.pbEnabled = null
        // Robolectric's mutable package info lets the test put metadata into the app's manifest
        // data while the test runs.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo.metaData =
            Bundle().apply { putBoolean("com.openinstall.PB_ENABLED", false) }
        assertFalse(holder.isPbEnabled())
    }

    @Test
    fun packedRecordPayloadSkipsHeaderOfItsBlock() {
        val block = ByteArray(12) + "abc".toByteArray()
        val container = BlockContainer(arrayListOf(ValuePair(1, BlockContainer.Entry(ByteArray(14))), ValuePair(987894612, BlockContainer.Entry(block))))
        assertEquals("abc", String(PackedRecord(container, RawRecord(null)).payload))
        assertEquals("abc", String((PackedRecord(container, RawRecord(null)).clone() as PackedRecord).payload))
        assertNull(PackedRecord(BlockContainer(arrayListOf()), RawRecord(byteArrayOf(1))).payload)
        assertArrayEquals(byteArrayOf(1), PackedRecord(null, RawRecord(byteArrayOf(1))).payload)
    }

    @Test
    fun resumeListenerTracksResumedActivity() {
        var checks = 0
        val tracker = ActivityTracker { checks++ }
        app.registerActivityLifecycleCallbacks(ResumeListener(tracker))
        val first = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertSame(first, tracker.currentActivity.get())
        assertNull(tracker.helper.activity)
        tracker.tracking = true
        val second = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertSame(second, tracker.helper.activity.get())
        assertEquals(0, checks)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertEquals(2, checks)
    }

    @Test
    fun idProviderReadsMeizuAndMsaIdsAndEncodesGif() {
        val meizu = libProvider("com.meizu.flyme.openidsdk", "value" to "mz-1", "code" to 1000, "expired" to System.currentTimeMillis() + 60000)
        assertEquals("mz-1", IdProvider.NONE.getOaid(app))
        assertEquals("mz-1", IdProvider.NONE.getOaid(app))
        assertEquals(1, meizu.queries)

        // A new IdProvider is expected to give null until IdentifierManager is handed a provider
        // object, its class and the reflected getOAID method. The lookup then returns that
        // method's result.
        assertNull(IdProvider().getOaid(app))
        IdentifierManager.providerInstance = object { fun getOAID(c: Context) = "msa-" + c.packageName }
        IdentifierManager.providerClass = IdentifierManager.providerInstance.javaClass
        IdentifierManager.oaidMethod = IdentifierManager.providerClass.getMethod("getOAID", Context::class.java)
        assertEquals("msa-" + app.packageName, IdProvider().getOaid(app))

        val file = File(app.cacheDir, "a.gif")
        // Encoding must write the drawable's GIF bytes to the file unchanged, and must return
        // false when the target is a directory.
        assertEquals(EncodeStrategy.SOURCE, IdProvider().getEncodeStrategy(Options()))
        assertTrue(IdProvider().encode(SimpleResource(libGifDrawable(app)), file, Options()))
        assertArrayEquals(libGifBytes, file.readBytes())
        assertFalse(IdProvider().encode(SimpleResource(libGifDrawable(app)), app.cacheDir, Options()))
    }
}
