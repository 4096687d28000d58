/*
 * Inflates view_agree into this layout and builds a text from agree_text, then the agreement and
 * privacy names in 《》 joined by 和, each name with its own clickable span. A DispatchClickListener
 * goes on the check. isAgreed starts false, and agreeListener must be set before use because it is
 * lateinit.
 */
package com.dalbevia.gptcode.view

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.dialog.AgreementSpan
import app.dialog.PrivacySpan
import app.listeners.DispatchClickListener
import app.view.AgreeBinding
import com.dalbevia.gptcode.R

/**
 * The agreement check with the agreement and privacy links. A tap on the check flips isAgreed and
 * tells agreeListener (DispatchClickListener 1).
 */
class AgreeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {

    val binding: AgreeBinding
    var isAgreed = false
    @set:JvmName("assignAgreeListener")
    lateinit var agreeListener: AgreeListener

    init {
        // Inflated without attaching and then added with addView, so the inner layout's params
        // apply against this view.
        val view = LayoutInflater.from(context).inflate(R.layout.view_agree, this, false)
        binding = AgreeBinding(view as ConstraintLayout, view.findViewById(R.id.view_agree_check), view.findViewById(R.id.view_agree_text))
        addView(view)
        val text = SpannableStringBuilder(context.getString(R.string.agree_text))
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps each span on its own bracketed name, so the joining 和 is
        // not clickable.
        text.append("《" + context.getString(R.string.agreement) + "》", AgreementSpan(context), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        text.append("和")
        text.append("《" + context.getString(R.string.privacy) + "》", PrivacySpan(context), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.agreeText.text = text
        // LinkMovementMethod routes taps to the clickable spans; without it they would not
        // respond.
        binding.agreeText.movementMethod = LinkMovementMethod.getInstance()
        binding.agreeCheck.setOnClickListener(DispatchClickListener(1, this))
    }

    /**
     * An explicit setter; on the JVM the property setter is renamed assignAgreeListener so the two
     * do not clash.
     */
    fun setAgreeListener(listener: AgreeListener) {
        agreeListener = listener
    }

    interface AgreeListener {
        fun onAgreeChanged(isChecked: Boolean)
    }
}
