/*
 * A single-method callback that reports a content length and a byte total as Long values.
 */
package download

fun interface ProgressListener {
    fun onProgress(contentLength: Long, totalBytes: Long)
}
