/*
 * Copies each change in the agreement view's checked state into the owning LoginDialog's agreed
 * flag.
 */
package app.dialog

import com.dalbevia.gptcode.view.AgreeView

class AgreeViewListener (val owner : LoginDialog) : AgreeView.AgreeListener {
    override fun onAgreeChanged(isChecked: Boolean) {
        owner.agreed = isChecked
    }

}
