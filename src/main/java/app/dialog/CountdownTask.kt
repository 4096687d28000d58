/*
 * Runs a PhoneLoginDialog's resend countdown, posting each timer tick to the send view's UI thread
 * before touching dialog state.
 */
package app.dialog

import java.util.TimerTask

class CountdownTask(private val dialog: PhoneLoginDialog) : TimerTask() {

    override fun run() {
        dialog.binding.sendView.post {
            if (dialog.countdownSeconds > 0) {
                dialog.countdownSeconds--
                dialog.binding.sendView.text = "${dialog.countdownSeconds} 秒后重新发送"
                dialog.binding.sendView.isEnabled = false
            } else {
                // After 0 is shown, the next tick restores 59 and the button, then stops the
                // countdown for good.
                dialog.countdownSeconds = 59
                dialog.binding.sendView.text = "获取验证码"
                dialog.binding.sendView.isEnabled = true
                dialog.countdownTask?.cancel()
                dialog.timer?.cancel()
            }
        }
    }
}
