/*
 * A clickable span: a tap opens the agreement URL in WebViewActivity under the agreement title,
 * and the span draws in color_57B77D without an underline.
 */
package app.dialog

import android.content.Context
import androidx.core.content.ContextCompat
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import app.config.UrlConfig
import com.dalbevia.gptcode.R
import com.dalbevia.gptcode.ui.WebViewActivity

class AgreementSpan (val context: Context?) : ClickableSpan() {
    override fun onClick(widget: View) {
        (widget as TextView).highlightColor = 0
        context?.startActivity(WebViewActivity.newIntent(context, UrlConfig.agreementUrl(), context.getString(R.string.agreement)))
    }

    override fun updateDrawState(ds: TextPaint) {
        // Keeps ClickableSpan's own drawing changes, then overrides underline and color. The color
        // lookup needs a non-null context and throws without one.
        super.updateDrawState(ds)
        // 隐藏下划线
        ds.isUnderlineText = false
        // 设置文字的颜色
        ds.color = ContextCompat.getColor(context!!, R.color.color_57B77D)
    }
}
