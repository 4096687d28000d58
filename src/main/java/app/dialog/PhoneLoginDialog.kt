/*
 * Builds a centered, full-width phone login dialog that tapping outside cannot close, and it owns
 * the state of its code-resend countdown. The countdownSeconds, timer and countdownTask fields are
 * shared with CountdownTask, which ticks the send button's label down and cancels both timer and
 * task when it runs out. dismiss cancels them as well, so no tick keeps running after the dialog
 * closes.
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
import app.listeners.DialogClickListener
import app.ui.MultiActionClickListener
import app.view.PhoneLoginBinding
import com.dalbevia.gptcode.R
import com.dalbevia.gptcode.view.AgreeView
import java.util.Timer

class PhoneLoginDialog(context: Context) : Dialog(context,
    DEFAULT_THEME
) {

    companion object {
        private const val DEFAULT_THEME = 0
    }

    lateinit var binding: PhoneLoginBinding
    @JvmField
    var agreed = false

    /**
     * A cancelled java.util.Timer accepts no new tasks, so each countdown needs a fresh Timer
     * here.
     */
    @JvmField
    var timer: Timer? = null
    @JvmField
    var countdownTask: CountdownTask? = null
    /**
     * Seconds left before a resend is allowed. For example, starting from 59 the ticks show 58, 57
     * … 0, and the next tick restores 59.
     */
    var countdownSeconds = 59

    @JvmField
    var listener: OnPhoneLoginListener? = null

    init {
        val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_phone_login, null, false)
        val agreeView = contentView.requireChildView<AgreeView>(R.id.dialog_phone_login_agree)
        val cancleView = contentView.requireChildView<TextView>(R.id.dialog_phone_login_cancle)
        // Looked up only so a layout missing it fails here; the result is not kept.
        contentView.requireChildView<ConstraintLayout>(R.id.dialog_phone_login_lay)
        val numView = contentView.requireChildView<EditText>(R.id.dialog_phone_login_num)
        val okView = contentView.requireChildView<TextView>(R.id.dialog_phone_login_ok)
        val sendView = contentView.requireChildView<TextView>(R.id.dialog_phone_login_send)
        contentView.requireChildView<TextView>(R.id.dialog_phone_login_title)
        val verificationCodeView = contentView.requireChildView<EditText>(R.id.dialog_phone_login_verification_code)
        contentView.requireChildView<ConstraintLayout>(R.id.dialog_phone_login_verification_code_lay)
        binding = PhoneLoginBinding(
            contentView as ConstraintLayout,
            agreeView,
            cancleView,
            numView,
            okView,
            sendView,
            verificationCodeView
        )

        setContentView(binding.rootLayout)
        window!!.setGravity(Gravity.CENTER)
        val lp = window!!.getAttributes()
        val rect = Rect()
        val view = window!!.getDecorView()
        view.getWindowVisibleDisplayFrame(rect)
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        window!!.setAttributes(lp)

        // Outside taps do not cancel this dialog.
        setCanceledOnTouchOutside(false)

        okView.setOnClickListener(MultiActionClickListener(2, this, context))
        sendView.setOnClickListener(DialogClickListener(7, this))
        cancleView.setOnClickListener(DispatchClickListener(9, this))

        agreeView.setAgreeListener(PhoneAgreeListener(this))
    }

    override fun dismiss() {
        // super.dismiss runs first, and both cancels skip nulls, so dismissing before any
        // countdown started does nothing extra.
        super.dismiss()
        countdownTask?.cancel()
        timer?.cancel()
    }

    interface OnPhoneLoginListener {
        fun onLogin(account: String, password: String)

        fun onSendCode(account: String)
    }
}
