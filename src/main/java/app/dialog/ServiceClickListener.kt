/*
 * Handles a tapped customer-service view by action. Action 0 copies the customer_service_mail
 * string to the clipboard under the label "Label" and shows a short toast; every other value
 * finishes the activity.
 */
package app.dialog

import android.app.Activity
import unnamed.ToastUtils
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.Toast
import com.dalbevia.gptcode.R

class ServiceClickListener (val mContext: Context, val action : Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // Any action other than 0 casts mContext to Activity, so the context must be one.
        when(action) {
            0 -> {

                val kfl = mContext.getString(R.string.customer_service_mail)
                val clipboardManager = mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clipData = ClipData.newPlainText("Label",kfl)
                clipboardManager.setPrimaryClip(clipData)
                ToastUtils.show("\u5df2\u590d\u5236\u5230\u526a\u5207\u677f", Toast.LENGTH_SHORT)
            }
            else -> {
                (mContext as Activity).finish()
            }
        }
    }
}
