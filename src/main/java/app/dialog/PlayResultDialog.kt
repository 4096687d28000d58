/*
 * Builds the centered, content-sized result dialog, and its constructor requires a
 * RechargeActivity rather than any Context. It checks that the image and text views exist but
 * binds only ok and cancel, and outside taps do not close it. Ok clicks go to a
 * DispatchClickListener with code 10, and cancel clicks go to a DialogClickListener with code 8.
 */
package app.dialog

import android.app.Dialog
import android.graphics.Rect
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.listeners.DialogClickListener
import app.listeners.DispatchClickListener
import app.view.PlayResultBinding
import com.dalbevia.gptcode.R
import com.dalbevia.gptcode.ui.RechargeActivity

class PlayResultDialog(context: RechargeActivity) : Dialog(context,
    DEFAULT_THEME
) {

    companion object {
        private const val DEFAULT_THEME = 0
    }

    lateinit var binding: PlayResultBinding

    var listener: OnPlayResultListener? = null

    init {
        val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_play_result, null, false)
        val cancelView = contentView.requireChildView<TextView>(R.id.dialog_play_result_cancel)
        // Image and text are looked up only to fail early if missing; they are not bound.
        contentView.requireChildView<ImageView>(R.id.dialog_play_result_img)
        val okView = contentView.requireChildView<TextView>(R.id.dialog_play_result_ok)
        contentView.requireChildView<TextView>(R.id.dialog_play_result_text)
        binding = PlayResultBinding(
            contentView as ConstraintLayout, cancelView, okView
        )

        setContentView(binding.rootLayout)
        window!!.setGravity(Gravity.CENTER)
        val lp = window!!.getAttributes()
        val rect = Rect()
        val view = window!!.getDecorView()
        view.getWindowVisibleDisplayFrame(rect)
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        window!!.setAttributes(lp)

        setCanceledOnTouchOutside(false)

        binding.okView.setOnClickListener(DispatchClickListener(10, this))
        binding.cancelView.setOnClickListener(DialogClickListener(8, this))
    }

    interface OnPlayResultListener {
        fun onConfirm()
    }
}
