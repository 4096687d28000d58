/*
 * Adapter for the chat list. Each MessageData's type picks the layout, and the binding class built
 * for that layout decides how the row is bound. Answer rows show text colored by isError and get a
 * touch listener and a click listener, both built with this adapter and the row position. Question
 * rows get only a click listener, and the waiting row gets no binding at all.
 */
package app.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.view.CaptionBinding
import app.view.LabelBinding
import app.view.RootBinding
import com.dalbevia.gptcode.R
import com.dalbevia.gptcode.data.MessageData
import java.util.ArrayList

/**
 * Chat rows: type 0 is an answer, 1 a question, 2 the waiting row shown until the answer starts.
 */
class ChatAdapter(val context: Context) : RecyclerView.Adapter<ChatAdapter.Holder>() {
    @JvmField
    var items: ArrayList<MessageData>? = ArrayList()
    @JvmField
    var listener: OnItemClickListener? = null
    // Touch state shared by the rows' CopyPopupTouchListener.
    @JvmField
    var lastTouchTime = 0L
    @JvmField
    var downX = 0f
    @JvmField
    var downY = 0f
    @JvmField
    var downRawX = 0f
    @JvmField
    var popupWindow: PopupWindow? = null

    class Holder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Throws if items is null, but RecyclerView asks only for positions below getItemCount, which
     * is 0 in that case.
     */
    override fun getItemViewType(position: Int) = items!![position].type

    override fun getItemCount() = items?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val inflater = LayoutInflater.from(context)
        // Any type other than 0 or 1 inflates the waiting row, which has no text view and is left
        // unbound.
        return Holder(when (viewType) {
            0 -> inflater.inflate(R.layout.item_chat_answer, parent, false).let { LabelBinding(it as ConstraintLayout, it.findViewById(R.id.item_chat_answer_text)) }
            1 -> inflater.inflate(R.layout.item_chat_question, parent, false).let { CaptionBinding(it as ConstraintLayout, it.findViewById(R.id.item_chat_question_text)) }
            else -> RootBinding(inflater.inflate(R.layout.item_chat_wait, parent, false) as ConstraintLayout)
        })
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: Holder, position: Int) {
        val data = items!![position]
        // Branches on the binding class, not on data.type; a RootBinding matches neither branch
        // and shows its layout as inflated.
        when (val binding = holder.binding) {
            is LabelBinding -> {
                binding.labelView.text = data.msg
                binding.labelView.setTextColor(context.getColor(if (data.isError) R.color.chat_warn else R.color.chat_text))
                // A long press on the answer shows the copy/share popup; a tap on the row shares it.
                binding.labelView.setOnTouchListener(CopyPopupTouchListener(this, data.msg, position))
                binding.rootView.setOnClickListener(IndexClickListener(this, position))
            }
            is CaptionBinding -> {
                binding.labelView.text = data.msg
                // The listeners capture position at bind time, so a row moved without being
                // rebound reports its old index.
                binding.rootView.setOnClickListener(ItemClickListener(this, position))
            }
        }
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }
}
