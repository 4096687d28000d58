/*
 * Builds a download dialog for ChatDetailActivity from dialog_download, holding its progress bar,
 * content text, ok button and web link in a DownloadBinding. Every required view must exist,
 * including an image that is only checked for presence; otherwise construction throws a
 * NullPointerException naming the first missing one. The window is centered, full width and wraps
 * its height on a transparent background. The ok and web views pass their taps, along with this
 * dialog, to the shared listener classes.
 */
package app.dialog

import android.app.Dialog
import android.view.View
import androidx.viewbinding.ViewBindings
import android.graphics.Rect
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import app.listeners.DialogClickListener
import app.listeners.DispatchClickListener
import app.view.DownloadBinding
import com.dalbevia.gptcode.R
import com.dalbevia.gptcode.ui.ChatDetailActivity

/**
 * Passing 0 as the theme id leaves Dialog on the context's default dialog theme.
 */
class DownloadDialog(context: ChatDetailActivity) : Dialog(context, DEFAULT_ID) {
    @JvmField
    var listener = null as DownloadListener?
    lateinit var binding : DownloadBinding
    init {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_download, null, false)
        // id tracks the view being looked up, so the error below names the view that was absent.
        var id = R.id.dialog_download_bar
        run bind@{
            val bar = ViewBindings.findChildViewById<View>(view, id) as ProgressBar?
            if (bar != null) {
                id = R.id.dialog_download_content
                val content = ViewBindings.findChildViewById<View>(view, id) as TextView?
                if (content != null) {
                    id = R.id.dialog_download_ok
                    val ok = ViewBindings.findChildViewById<View>(view, id) as TextView?
                    if (ok != null) {
                        id = R.id.dialog_download_person
                        // The person image must exist but is not stored in the binding.
                        if ((ViewBindings.findChildViewById<View>(view, id) as ImageView?) != null) {
                            id = R.id.dialog_download_web
                            val web = ViewBindings.findChildViewById<View>(view, id) as TextView?
                            if (web != null) {
                                binding = DownloadBinding(view as RelativeLayout, bar, content, ok, web)
                                setContentView(binding.rootView)
                                val window = window!!
                                //设置居中
                                window.setGravity(Gravity.CENTER)

                                val lp = window.attributes
                                val location = Rect()
                                window.decorView.getWindowVisibleDisplayFrame(location)
                                //设置高度
                                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
                                //设置宽度
                                lp.width = ViewGroup.LayoutParams.MATCH_PARENT
                                // 取消背景
                                window.setBackgroundDrawableResource(android.R.color.transparent)
                                // Assigning lp back applies the WRAP_CONTENT height and
                                // MATCH_PARENT width set above.
                                window.attributes = lp
                                // Touches outside the window no longer dismiss the dialog; other
                                // ways of cancelling are unchanged.
                                setCanceledOnTouchOutside(false)
                                binding.ok.setOnClickListener(DialogClickListener(3,this))
                                binding.web.setOnClickListener(DispatchClickListener(5,this))
                                return@bind
                            }
                        }
                    }
                }
            }
            // Runs only when a lookup returned null; success leaves through return@bind.
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
    }

    companion object {
        const val DEFAULT_ID = 0
    }

    interface DownloadListener {
        fun onConfirm()
        fun onOpenWeb()
    }
}
