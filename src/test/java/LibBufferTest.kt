/*
 * Checks helpers from app.buffer under Robolectric. ByteTable is fed a little-endian vtable laid
 * out by hand in a ByteBuffer and is then reset with a null buffer. DeviceHelper is checked
 * against one-row content providers registered through libProvider, along with its encode,
 * transcode and lifecycle-listener methods. Each assertion builds a new DeviceHelper, so any value
 * that lasts between assertions is kept outside a single instance.
 */
import app.buffer.ByteTable
import app.buffer.DeviceHelper
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.resource.SimpleResource
import com.bumptech.glide.manager.LifecycleListener
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder

@RunWith(RobolectricTestRunner::class)
class LibBufferTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun byteTableReadsVtableEntries() {
        // vtable at 0: length 6, table size 8, field 0 at 4; the table at 8 points 8 bytes back to it
        val buf = ByteBuffer.allocate(12).order(ByteOrder.LITTLE_ENDIAN).putShort(6).putShort(8).putShort(4).putShort(0).putInt(8)
        val table = ByteTable()
        table.init(8, buf)
        assertEquals(listOf(0, 6), listOf(table.vtableOffset, table.vtableLength))
        assertEquals(listOf(6, 8, 4, 0), listOf(0, 2, 4, 6).map { table.getVtableEntry(it) })
        // With a null buffer, init resets the offset and vtable length to 0, and entry lookups
        // then give 0 instead of failing.
        table.init(8, null)
        assertEquals(listOf(0, 0, 0), listOf(table.offset, table.vtableLength, table.getVtableEntry(0)))
        assertNotNull(DeviceHelper.instance)
    }

    @Test
    fun deviceHelperReadsNubiaAndVivoIds() {
        assertNull(DeviceHelper(1).a(app))
        // Registers a provider under this authority whose every query returns one row. The nb-1
        // value in that row is what the next assertion expects.
        libProvider("cn.nubia.provider.deviceid.dataid", "device_ids_grndid" to "nb-1")
        assertEquals("nb-1", DeviceHelper(1).a(app))

        val vivo = libProvider("com.vivo.vms.IdProvider", "value" to "vv-1")
        assertEquals("vv-1", DeviceHelper(0).a(app))
        val observer = k2.b_2.c
        assertNotNull(observer)
        // Only the provider's row changes here. The next assertion still expects vv-1, and vv-2 is
        // expected only after onChange is called by hand.
        vivo.row = mapOf("value" to "vv-2")
        assertEquals("vv-1", DeviceHelper(0).a(app))
        observer.onChange(false)
        assertEquals("vv-2", DeviceHelper(0).a(app))
        assertSame(observer, k2.b_2.c)
    }

    @Test
    fun deviceHelperEncodesBufferTranscodesGifAndStartsListener() {
        val file = File(app.cacheDir, "b.bin")
        assertTrue(DeviceHelper(0).encode(ByteBuffer.wrap(byteArrayOf(1, 2, 3)), file, Options()))
        assertArrayEquals(byteArrayOf(1, 2, 3), file.readBytes())
        // cacheDir is a directory and cannot be opened as a file for writing, so encode must
        // return false.
        assertFalse(DeviceHelper(0).encode(ByteBuffer.wrap(byteArrayOf(1)), app.cacheDir, Options()))

        assertArrayEquals(libGifBytes, DeviceHelper(0).transcode(SimpleResource(libGifDrawable(app)), Options())!!.get())

        val events = mutableListOf<String>()
        val listener = object : LifecycleListener {
            override fun onStart() { events += "start" }
            override fun onStop() { events += "stop" }
            override fun onDestroy() { events += "destroy" }
        }
        DeviceHelper(0).addListener(listener)
        DeviceHelper(0).removeListener(listener)
        assertEquals(listOf("start"), events)
    }
}
