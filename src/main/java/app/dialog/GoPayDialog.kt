/*
 * Builds a centered payment prompt from dialog_go_pay, binding its cancel, image, ok and text
 * views into a VariantBinding. It passes 1 as the last argument, where the delete dialog passes 0.
 * Construction throws a NullPointerException naming the first missing required view. The window
 * wraps its content on a transparent background, and the two clickable views pass their taps,
 * along with this dialog, to the shared listener classes.
 */
package app.dialog

import android.app.Dialog
import android.view.View
import androidx.viewbinding.ViewBindings
import android.content.Context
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

/**
 * Unlike the delete and download dialogs, this accepts any Context. A theme id of 0 leaves the
 * default dialog theme in place.
 */
class GoPayDialog (context: Context) : Dialog(context, DEFAULT_ID) {
    @JvmField
    var listener = null as GoPayListener?
    lateinit var binding : VariantBinding
    init {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_go_pay, null, false)
        // Each lookup first stores its id here, so a failure reports the right view name.
        var id = R.id.dialog_go_pay_cancel
        run bind@{
            val cancel = ViewBindings.findChildViewById<View>(view, id) as TextView?
            if (cancel != null) {
                id = R.id.dialog_go_pay_img
                val img = ViewBindings.findChildViewById<View>(view, id) as ImageView?
                if (img != null) {
                    id = R.id.dialog_go_pay_ok
                    val ok = ViewBindings.findChildViewById<View>(view, id) as TextView?
                    if (ok != null) {
                        id = R.id.dialog_go_pay_text
                        val text = ViewBindings.findChildViewById<View>(view, id) as TextView?
                        if (text != null) {
                            binding = VariantBinding(view as ConstraintLayout, cancel, img, ok, text, 1)
                            setContentView(binding.rootLayout)
                            val window = window!!
                            //设置居中
                            window.setGravity(Gravity.CENTER)

                            val lp = window.attributes
                            val location = Rect()
                            window.decorView.getWindowVisibleDisplayFrame(location)
                            //设置高度
                            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
                            //设置宽度
                            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
                            // 取消背景
                            window.setBackgroundDrawableResource(android.R.color.transparent)
                            // Writing lp back is what applies the wrap-content width and height.
                            window.attributes = lp
                            binding.subtitleView.setOnClickListener(DialogClickListener(4,this))
                            binding.titleView.setOnClickListener(DispatchClickListener(6,this))
                            return@bind
                        }
                    }
                }
            }
            // Reached only when some lookup returned null.
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
    }
    companion object {
        const val DEFAULT_ID = 0
    }
    /**
     * The caller sets this as listener; onConfirm is its only callback.
     */
    interface GoPayListener {
        fun onConfirm()
    }
}
