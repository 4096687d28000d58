/*
 * Saves a streamed APK download to the app's external files directory, then opens the system
 * package installer on it through a FileProvider URI. Bytes are copied in 4096-byte chunks, and
 * each chunk reports progress to the optional listener. A non-2xx status, a missing body, an IO
 * error or a network failure each end in the same failure toast.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.core.content.FileProvider
import com.dalbevia.gptcode.ui.ChatDetailActivity
import download.ProgressListener
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

class ApkDownloadCallback(
    private val viewModel: ChatViewModel,
    private val progressListener: ProgressListener?,
    activity: ChatDetailActivity
) : Callback<ResponseBody> {
    /**
     * The name is fixed, so each download overwrites the previous file.
     */
    private val fileName = "ChatGPT_1.apk"
    private val context: Context = activity

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        // A 304 or a 3xx that was not followed also fails here, since only 200 to 299 counts as
        // success.
        if (response.code() in 200..299) {
            val body = response.body()
            val file = when {
                body != null -> {
                    try {
                        val path = App.instance.getExternalFilesDir("").toString() + "/downloadApk/"
                        val cacheFile = File(path)
                        if (!cacheFile.exists()) {
                            cacheFile.mkdirs()
                        }
                        val item = File(cacheFile.path, fileName)
                        var inputStream: InputStream? = null
                        var outputStream: OutputStream? = null
                        try {
                            val buffer = ByteArray(4096)
                            // OkHttp returns -1 when the length is unknown, and the listener then
                            // gets -1 as the total.
                            val contentLength = body.contentLength()
                            var totalBytes: Long = 0
                            var bytesRead: Int
                            inputStream = body.byteStream()
                            outputStream = FileOutputStream(item)
                            while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                                outputStream.write(buffer, 0, bytesRead)
                                totalBytes += bytesRead.toLong()
                                progressListener?.onProgress(contentLength, totalBytes)
                            }
                            outputStream.flush()
                            // The try expression yields the file only when the whole copy
                            // succeeded; an IOException yields null instead.
                            item
                        } catch (e: IOException) {
                            null
                        } finally {
                            inputStream?.close()
                            outputStream?.close()
                        }
                    } catch (e: IOException) {
                        null
                    }
                }
                else -> null
            }
            if (null != file) {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.setDataAndType(
                    FileProvider.getUriForFile(
                        context,
                        "${context.packageName}.fileprovider",
                        file
                    ),
                    "application/vnd.android.package-archive"
                )
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                // The installer can read the content URI only because of this grant.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                context.startActivity(intent)
            } else {
                ToastUtils.show("下载失败", Toast.LENGTH_SHORT)
            }
        } else {
            ToastUtils.show("下载失败", Toast.LENGTH_SHORT)
        }
    }

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        ToastUtils.show("下载失败", Toast.LENGTH_SHORT)
    }

}
