/*
 * Serves as a Glide Encoder that copies an InputStream into a file through a pooled buffer, and as
 * an EventBus Logger that passes java.util.logging levels on to android.util.Log. The role that
 * works depends on target. encode casts it to ArrayPool, both log methods cast it to a String tag,
 * and toString reads it as a Field when type is 4. A target of the wrong kind makes the matching
 * call throw ClassCastException.
 */
package app.core

import android.util.Log
import com.bumptech.glide.load.Encoder
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import org.greenrobot.eventbus.Logger
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Field
import java.util.logging.Level

// target 依用途保存日志 tag、字节数组池或 Field
class StreamEncoder(@JvmField val type: Int, @JvmField var target: Any?) : Encoder<Any>, Logger {

    override fun encode(data: Any, file: File, options: Options): Boolean {
        val inputStream: InputStream = data as InputStream
        var result = false
        val arrayPool: ArrayPool =
            target as ArrayPool
        // The buffer is borrowed here and handed back in the outer finally, so it returns to the
        // pool even when opening the file fails and encode returns false.
        val buffer = arrayPool.get(ArrayPool.STANDARD_BUFFER_SIZE_BYTES, ByteArray::class.java)
        try {
            val fos: FileOutputStream = try {
                FileOutputStream(file)
            } catch (e: IOException) {
                if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
                    Log.d(
                        "StreamEncoder",
                        "Failed to encode data onto the OutputStream",
                        e
                    )
                }
                return false
            }
            try {
                var read: Int
                // The loop copies until read returns -1, and writes only the first read bytes of
                // each chunk, so a short final chunk leaves no stale buffer data in the file. The
                // input stream is not closed here.
                while (inputStream.read(buffer).also { read = it } != -1) {
                    fos.write(buffer, 0, read)
                }
                fos.close()
                // result becomes true only after every chunk is written and close succeeds; any
                // IOException leaves it false.
                result = true
            } catch (e: IOException) {
                if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
                    Log.d(
                        "StreamEncoder",
                        "Failed to encode data onto the OutputStream",
                        e
                    )
                }
            } finally {
                try {
                    fos.close()
                } catch (e: IOException) {
                }
            }
        } finally {
            arrayPool.put(buffer)
        }
        return result
    }

    override fun log(level: Level, msg: String) {
        if (level !== Level.OFF) {
            val levelValue: Int = toAndroidPriority(level)
            Log.println(levelValue, target as String?, msg)
        }
    }

    override fun log(level: Level, msg: String, e: Throwable) {
        if (level !== Level.OFF) {
            val levelValue: Int = toAndroidPriority(level)
            Log.println(
                levelValue,
                target as String?,
                "$msg\n${Log.getStackTraceString(e)}"
            )
        }
    }

    override fun toString(): String {
        if (type == 4) {
            return (target as Field).toString()
        }
        return super.toString()
    }

    companion object {
        //java.util.logging.Level 转换为 android Log 优先级
        @JvmStatic
        fun toAndroidPriority(level: Level): Int {
            val levelValue: Int = level.intValue()
            // Maps the standard level values as follows: FINEST 300 and FINER 400 give VERBOSE,
            // FINE 500 and CONFIG 700 give DEBUG, INFO 800 gives INFO, WARNING 900 gives WARN, and
            // SEVERE 1000 or above gives ERROR.
            if (levelValue < 800) {
                return if (levelValue < 500) {
                    Log.VERBOSE
                } else {
                    Log.DEBUG
                }
            }
            if (levelValue < 900) {
                return Log.INFO
            }
            if (levelValue < 1000) {
                return Log.WARN
            }
            return Log.ERROR
        }
    }
}
