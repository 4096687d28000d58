/*
 * Shows a bottom sheet built from dialog_chat_more with clear, clear-prompts and cancel actions.
 * Every required child view is looked up before the binding is made, and a missing one stops
 * construction with a NullPointerException that names that view. Clear and clear-prompts dismiss
 * the sheet and then report to the listener, which may stay null.
 */
package app.dialog

import android.content.Context
import android.view.View
import androidx.viewbinding.ViewBindings
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.listeners.DispatchClickListener
import app.view.ChatMoreBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dalbevia.gptcode.R

class ChatMoreDialog (context: Context) : BottomSheetDialog(context, R.style.BottomSheetDialog) {
    var listener = null as ChatMoreListener?
    lateinit var binding : ChatMoreBinding
    init {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_chat_more, null, false)
        // id is set before each lookup, so if a lookup fails, the error message below names
        // exactly the view that was missing.
        var id = R.id.dialog_chat_more_cancel
        run bind@{
            val cancel = ViewBindings.findChildViewById<View>(view, id) as TextView?
            if (cancel != null) {
                id = R.id.dialog_chat_more_clear
                val clear = ViewBindings.findChildViewById<View>(view, id) as TextView?
                if (clear != null) {
                    id = R.id.dialog_chat_more_clear_prompts
                    val clearPrompts = ViewBindings.findChildViewById<View>(view, id) as TextView?
                    if (clearPrompts != null) {
                        // The three lin views and the title are only checked for presence; they
                        // are not kept in the binding.
                        id = R.id.dialog_chat_more_lin1
                        if (ViewBindings.findChildViewById<View>(view, id) != null) {
                            id = R.id.dialog_chat_more_lin2
                            if (ViewBindings.findChildViewById<View>(view, id) != null) {
                                id = R.id.dialog_chat_more_lin3
                                if (ViewBindings.findChildViewById<View>(view, id) != null) {
                                    id = R.id.dialog_chat_more_title
                                    if ((ViewBindings.findChildViewById<View>(view, id) as TextView?) != null) {
                                        val layout = view as ConstraintLayout
                                        binding = ChatMoreBinding(layout, cancel, clear, clearPrompts)
                                        setContentView(layout)
                                        // Because the sheet is dismissed first, it closes even
                                        // when no listener is set.
                                        binding.clear.setOnClickListener { dismiss()
                                            listener?.onClear()
                                        }
                                        binding.cancel.setOnClickListener(DispatchClickListener(2, this))
                                        binding.clearPrompts.setOnClickListener { dismiss()
                                            listener?.onClearPrompts()
                                        }
                                        return@bind
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when a lookup returned null, since the success path leaves through
            // return@bind. getResourceName turns the failing id into its full resource name for
            // the message.
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
    }

    companion object {
        const val DEFAULT_ID = 0
    }

    /**
     * The caller implements this and assigns it to listener to receive the clear actions.
     */
    interface ChatMoreListener {
        fun onClear()
        fun onClearPrompts()
    }
}
