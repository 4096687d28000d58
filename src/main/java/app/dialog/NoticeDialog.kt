/*
 * Builds one of two bottom sheets, chosen by theme: 1 inflates the user notice layout and any
 * other value inflates the customer-service layout. binding is typed as ViewBinding but holds
 * either a CustomerServiceBinding or a VariantBinding, so readers must cast it to the matching
 * type. Both branches look up every required view first and throw a NullPointerException naming
 * the first missing one.
 */
package app.dialog

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.view.CustomerServiceBinding
import app.view.VariantBinding
import app.listeners.DispatchClickListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dalbevia.gptcode.R
import androidx.viewbinding.ViewBinding

/**
 * themeResId styles the sheet itself, while theme only selects which layout is built.
 */
class NoticeDialog (context: Context, themeResId: Int, theme : Int)
    : BottomSheetDialog(context, themeResId) {
    lateinit var binding : ViewBinding

    /**
     * Fixes the sheet style to R.style.BottomSheetDialog and reduces theme to 0 or 1. For example,
     * 5 becomes 0, which builds the customer-service layout just as the primary constructor would.
     */
    constructor(context: Context, theme : Int) : this(context, R.style.BottomSheetDialog, if (theme != 1) 0 else 1)

    init {
        if (theme != 1) {
            val view = LayoutInflater.from(context).inflate(R.layout.dialog_customer_service, null, false)
            // id is updated before each lookup, so the exception names the view that failed.
            var id = R.id.dialog_customer_service_content
            run bind@{
                if ((ViewBindings.findChildViewById<View>(view, id) as TextView?) != null) {
                    id = R.id.dialog_customer_service_date
                    if ((ViewBindings.findChildViewById<View>(view, id) as TextView?) != null) {
                        id = R.id.dialog_customer_service_mail
                        val mail = ViewBindings.findChildViewById<View>(view, id) as TextView?
                        if (mail != null) {
                            id = R.id.dialog_customer_service_qq
                            val qq = ViewBindings.findChildViewById<View>(view, id) as TextView?
                            if (qq != null) {
                                id = R.id.dialog_customer_service_text
                                if ((ViewBindings.findChildViewById<View>(view, id) as TextView?) != null) {
                                    id = R.id.dialog_customer_service_time
                                    if ((ViewBindings.findChildViewById<View>(view, id) as TextView?) != null) {
                                        id = R.id.dialog_customer_service_title
                                        if ((ViewBindings.findChildViewById<View>(view, id) as TextView?) != null) {
                                            // Of the seven required views, only mail and qq are
                                            // kept in the binding.
                                            val layout = view as ConstraintLayout
                                            binding = CustomerServiceBinding(layout, mail, qq)
                                            // mail gets ServiceClickListener action 0, which
                                            // copies the customer_service_mail string to the
                                            // clipboard and shows a toast. qq's handler receives
                                            // the context instead of the dialog.
                                            setContentView(layout)
                                            (binding as CustomerServiceBinding).qq.setOnClickListener(DispatchClickListener(3,context))
                                            (binding as CustomerServiceBinding).mail.setOnClickListener(ServiceClickListener(context,0))
                                            return@bind
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                val resourceName = view.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }
        } else {
            val view = LayoutInflater.from(context).inflate(R.layout.dialog_user_notice, null, false)
            var id = R.id.dialog_user_notice_problem
            run bind@{
                val problem = ViewBindings.findChildViewById<View>(view, id) as TextView?
                if (problem != null) {
                    id = R.id.dialog_user_notice_problem1
                    val problem1 = ViewBindings.findChildViewById<View>(view, id) as TextView?
                    if (problem1 != null) {
                        id = R.id.dialog_user_notice_title
                        val title = ViewBindings.findChildViewById<View>(view, id) as TextView?
                        if (title != null) {
                            id = R.id.dialog_user_notice_txt
                            val txt = ViewBindings.findChildViewById<View>(view, id) as TextView?
                            if (txt != null) {
                                // This VariantBinding takes the root and four text views, a
                                // different argument list from the dialogs that also pass an image
                                // and a number.
                                val variant = VariantBinding(view as ConstraintLayout, problem, problem1, title, txt)
                                binding = variant
                                setContentView(variant.rootLayout)
                                val string = context.getText(R.string.user_notice_text).toString()
                                val string1 = context.getText(R.string.user_notice_text1).toString()
                                // indexOf finds the first place user_notice_text1 appears inside
                                // user_notice_text. A result of -1 means it is absent, and the
                                // text view then keeps the text from its layout.
                                val index= string.indexOf(string1)
                                if (index!=-1) {
                                    val spannableString = SpannableString(string)
                                    val colorSpan = ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_E91E63))
                                    // The highlight always covers 13 characters from the match. If
                                    // the match starts at 20, characters 20 through 32 are
                                    // colored, since the end index 33 is exclusive.
                                    // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge
                                    // outside the span.
                                    spannableString.setSpan(colorSpan, index, index + 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                    ((binding as VariantBinding).iconView as TextView).text = spannableString
                                }
                                return@bind
                            }
                        }
                    }
                }
                // Reached only when a lookup in the notice branch returned null.
                val resourceName = view.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }
        }
    }

    companion object {
        const val DEFAULT_ID = 0
    }
}
