package unnamed

import android.os.Handler
import android.os.Looper
import android.widget.Toast

object ToastUtils {
    /** Shows the toast on the main thread, whichever thread asks (network callbacks too). */
    @JvmStatic
    fun show(text: CharSequence?, duration: Int) {
        val toast = Runnable { Toast.makeText(App.instance, text, duration).show() }
        if (Looper.myLooper() == Looper.getMainLooper()) toast.run() else Handler(Looper.getMainLooper()).post(toast)
    }
}
