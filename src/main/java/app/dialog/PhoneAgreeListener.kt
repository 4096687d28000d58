/*
 * Copies AgreeView's agreement state into the PhoneLoginDialog's agreed flag on each change.
 */
package app.dialog

import com.dalbevia.gptcode.view.AgreeView

class PhoneAgreeListener(private val dialog: PhoneLoginDialog) : AgreeView.AgreeListener {

    override fun onAgreeChanged(agree: Boolean) {
        dialog.agreed = agree
    }
}
