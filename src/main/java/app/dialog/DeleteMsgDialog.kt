/*
 * Builds a centered confirmation dialog from dialog_delete_msg for ChatDetailActivity, binding its
 * cancel, image, ok and text views into a VariantBinding. Construction fails with a
 * NullPointerException naming the first required view that is missing. The window wraps its
 * content on a transparent background. The two clickable views pass their taps, along with this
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
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.listeners.DialogClickListener
import app.listeners.DispatchClickListener
import app.view.VariantBinding
import com.dalbevia.gptcode.R
import com.dalbevia.gptcode.ui.ChatDetailActivity

/**
 * A theme id of 0 makes Dialog use the context's default dialog theme.
 */
class DeleteMsgDialog (context: ChatDetailActivity) : Dialog(context, DEFAULT_ID) {
    @JvmField
    var listener = null as DeleteMsgListener?
    lateinit var binding : VariantBinding
    init {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_delete_msg, null, false)
        // id always holds the view currently being looked up, so the failure message names the
        // missing one.
        var id = R.id.dialog_delete_msg_cancel
        run bind@{
            val cancel = ViewBindings.findChildViewById<View>(view, id) as TextView?
            if (cancel != null) {
                id = R.id.dialog_delete_msg_img
                val img = ViewBindings.findChildViewById<View>(view, id) as ImageView?
                if (img != null) {
                    id = R.id.dialog_delete_msg_ok
                    val ok = ViewBindings.findChildViewById<View>(view, id) as TextView?
                    if (ok != null) {
                        id = R.id.dialog_delete_msg_text
                        val text = ViewBindings.findChildViewById<View>(view, id) as TextView?
                        if (text != null) {
                            binding = VariantBinding(view as ConstraintLayout, cancel, img, ok, text, 0)
                            setContentView(binding.rootLayout)
                            val window = window!!
                            window.setGravity(Gravity.CENTER)
                            // Changes to lp take effect only once they are assigned back to
                            // window.attributes below.
                            val lp = window.attributes
                            val location = Rect()
                            window.decorView.getWindowVisibleDisplayFrame(location)
                            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
                            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
                            window.setBackgroundDrawableResource(android.R.color.transparent)
                            window.attributes = lp
                            // subtitleView and titleView are the binding's names for two of the
                            // four views passed to VariantBinding above.
                            binding.subtitleView.setOnClickListener(DialogClickListener(2,this))
                            binding.titleView.setOnClickListener(DispatchClickListener(4,this))
                            return@bind
                        }
                    }
                }
            }
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
    }

    companion object {
        const val DEFAULT_ID = 0
    }

    interface DeleteMsgListener {
        fun onConfirm()
    }
}
