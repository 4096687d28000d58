/*
 * Builds a centered, full-width login dialog from dialog_login. The constructor checks that every
 * required view exists, wraps the ones it uses in LoginBinding and sizes the window. It hands ok
 * clicks to ProductClickListener and cancel clicks to DispatchClickListener. The agreement box
 * only updates the agreed flag, and listener starts null and is not assigned here.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Rect
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.listeners.DispatchClickListener
import app.listeners.ProductClickListener
import app.view.LoginBinding
import com.dalbevia.gptcode.R
import com.dalbevia.gptcode.view.AgreeView

class LoginDialog(context: Context) : Dialog(context, DEFAULT_THEME) {

    companion object {
        private const val DEFAULT_THEME = 0
    }

    lateinit var binding: LoginBinding

    @JvmField
    var agreed: Boolean = false
    @JvmField
    var listener: OnLoginListener? = null

    init {
        val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_login, null, false)
        val agreeView = contentView.requireChildView<AgreeView>(R.id.dialog_login_agree)
        val cancleView = contentView.requireChildView<TextView>(R.id.dialog_login_cancle)
        // Looked up only so a layout without this view fails at construction; the result is not
        // kept.
        contentView.requireChildView<ConstraintLayout>(R.id.dialog_login_lay)
        val numView = contentView.requireChildView<EditText>(R.id.dialog_login_num)
        val okView = contentView.requireChildView<TextView>(R.id.dialog_login_ok)
        val pasView = contentView.requireChildView<EditText>(R.id.dialog_login_pas)
        contentView.requireChildView<TextView>(R.id.dialog_login_text)
        contentView.requireChildView<TextView>(R.id.dialog_login_title)
        binding = LoginBinding(
            contentView as ConstraintLayout, agreeView, cancleView, numView, okView, pasView
        )

        setContentView(binding.rootLayout)
        window!!.setGravity(Gravity.CENTER)
        val lp = window!!.getAttributes()
        val rect = Rect()
        val view = window!!.getDecorView()
        view.getWindowVisibleDisplayFrame(rect)
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        // A transparent window background means only the layout's own drawing shows around its
        // content.
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        // Changes made to lp take effect only once they are written back here.
        window!!.setAttributes(lp)

        okView.setOnClickListener(ProductClickListener(this, context, 1))
        cancleView.setOnClickListener(DispatchClickListener(7, this))

        // agreed stays false until the AgreeView reports a change, then mirrors its latest state.
        agreeView.setAgreeListener(object : AgreeView.AgreeListener {
            override fun onAgreeChanged(agree: Boolean) {
                agreed = agree
            }
        })
    }

    interface OnLoginListener {
        fun onLogin(account: String, password: String)
    }
}
