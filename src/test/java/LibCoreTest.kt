/*
 * Checks app.core pieces under Robolectric. InitializerViewModelFactory must build only the view
 * model classes it holds initializers for, and only when CreationExtras are passed. StreamEncoder
 * is used in two roles: as an encoder that copies a stream to a file through a buffer borrowed
 * from a Glide LruArrayPool, and as a java.util.logging logger that writes to the Android log at
 * mapped priorities.
 */
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import app.core.CopiedCreationExtras
import app.core.InitializerViewModelFactory
import app.core.StreamEncoder
import app.core.ViewModelInitializer
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import java.io.File
import java.util.logging.Level

/**
 * LibNameVm keeps whatever its initializer read from the extras. LibOtherVm has no initializer
 * registered, which lets the test check that it is refused.
 */
class LibNameVm(val name: String?) : ViewModel()
class LibOtherVm : ViewModel()

@RunWith(RobolectricTestRunner::class)
class LibCoreTest {
    /**
     * Extras are looked up by key, and this anonymous object matches only itself, so only this
     * instance reads back the value set under it.
     */
    private val key = object : CreationExtras.Key<String> {}

    @Test
    fun factoryBuildsRegisteredViewModelFromExtras() {
        // The initializer lambda gets the extras and builds the view model from the value under
        // key.
        val factory = InitializerViewModelFactory(ViewModelInitializer(LibNameVm::class.java) { LibNameVm(it[key]) })
        val extras = CopiedCreationExtras(MutableCreationExtras().apply { set(key, "from extras") })
        // ViewModelProvider hands these extras to the factory, so the created view model's name is
        // the value set under key.
        assertEquals("from extras", ViewModelProvider(ViewModelStore(), factory, extras)[LibNameVm::class.java].name)
        // There is no initializer for LibOtherVm, so create must throw IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { factory.create(LibOtherVm::class.java, extras) }
        // The overload without extras must throw UnsupportedOperationException, so this factory
        // can only build through extras.
        assertThrows(UnsupportedOperationException::class.java) { factory.create(LibNameVm::class.java) }
    }

    @Test
    fun streamEncoderCopiesThroughPooledBuffer() {
        val pool = LruArrayPool()
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "s.bin")
        // At 70000 bytes the data is larger than the 65536-byte buffer, so the copy cannot finish
        // in one fill of that buffer.
        val data = ByteArray(70000) { it.toByte() }
        assertTrue(StreamEncoder(0, pool).encode(data.inputStream(), file, Options()))
        assertArrayEquals(data, file.readBytes())
        // the borrowed 64 KiB buffer went back to the pool
        assertEquals(65536, pool.getExact(65536, ByteArray::class.java).size)
        // The target path lies under a regular file, so it cannot be created and encode must
        // return false.
        assertFalse(StreamEncoder(0, pool).encode(data.inputStream(), File(file, "no/such"), Options()))
    }

    @Test
    fun streamEncoderLogsAtMappedAndroidPriority() {
        assertEquals(listOf(Log.VERBOSE, Log.DEBUG, Log.INFO, Log.WARN, Log.ERROR),
            listOf(Level.FINEST, Level.FINE, Level.INFO, Level.WARNING, Level.SEVERE).map { StreamEncoder.toAndroidPriority(it) })
        // Built with 1 and a tag, the same class acts as a logger that writes under that tag.
        val logger = StreamEncoder(1, "Bus")
        logger.log(Level.WARNING, "w")
        // Level.OFF must produce no log entry, so only the warning and the error are recorded.
        logger.log(Level.OFF, "dropped")
        logger.log(Level.SEVERE, "e", IllegalStateException("x"))
        val logs = ShadowLog.getLogsForTag("Bus")
        assertEquals(listOf(Log.WARN, Log.ERROR), logs.map { it.type })
        // With a throwable, the message is followed by a newline and then the exception's class
        // and message.
        assertTrue(logs[1].msg.startsWith("e\njava.lang.IllegalStateException: x"))
    }
}
