/*
 * Builds a centered paste dialog from dialog_paste whose window wraps its content in both
 * directions, holding the content text, ok and person views in a StatefulBinding. Only the
 * binding's actionView gets a click handler, a DialogClickListener with code 5 and this dialog.
 * listener starts null and is not assigned here.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Rect
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.listeners.DialogClickListener
import app.view.StatefulBinding
import com.dalbevia.gptcode.R

class PasteDialog(context: Context) : Dialog(context, DEFAULT_THEME) {

    companion object {
        private const val DEFAULT_THEME = 0
    }

    lateinit var binding: StatefulBinding

    @JvmField
    var listener: OnPasteListener? = null

    init {
        val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_paste, null, false)
        val contentText = contentView.requireChildView<TextView>(R.id.dialog_paste_content)
        val okView = contentView.requireChildView<TextView>(R.id.dialog_paste_ok)
        val personView = contentView.requireChildView<ImageView>(R.id.dialog_paste_person)
        binding = StatefulBinding(
            contentView as ConstraintLayout, contentText, okView, personView
        )

        setContentView(binding.rootLayout)
        window!!.setGravity(Gravity.CENTER)
        val lp = window!!.getAttributes()
        val rect = Rect()
        val view = window!!.getDecorView()
        view.getWindowVisibleDisplayFrame(rect)
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Unlike the login dialogs, width also wraps, so the dialog is only as wide as its layout.
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        // Writing lp back is what applies the centered, content-sized window settings.
        window!!.setAttributes(lp)

        binding.actionView.setOnClickListener(DialogClickListener(5, this))
    }

    interface OnPasteListener {
        fun onPaste(content: String)
    }
}
