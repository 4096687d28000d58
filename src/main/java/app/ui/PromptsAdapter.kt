/*
 * Adapter for conversation rows. Each row shows a PromptsData's role and demo on two lines. Its
 * click listener, built with this adapter and action 0, reaches the item through a Ref holder.
 */
package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.view.LabelBinding
import com.dalbevia.gptcode.R
import com.dalbevia.gptcode.data.PromptsData
import kotlin.jvm.internal.Ref
import java.util.ArrayList

/**
 * Rows of conversations; a tap hands the row's PromptsData to the listener.
 */
class PromptsAdapter : RecyclerView.Adapter<PromptsAdapter.Holder>() {
    @JvmField
    var items = ArrayList<PromptsData>()
    @JvmField
    var listener: OnPromptClickListener? = null

    class Holder(val binding: LabelBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_prompt, parent, false)
        return Holder(LabelBinding(view as ConstraintLayout, view.findViewById(R.id.item_prompt_text)))
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // A new Ref per bind keeps each row's item separate, and lets MultiActionClickListener
        // read the item that belongs to this row.
        val data = Ref.ObjectRef<PromptsData>()
        data.element = items[position]
        holder.binding.labelView.text = "${data.element.role}\n${data.element.demo}"
        holder.binding.rootView.setOnClickListener(MultiActionClickListener(0, this, data))
    }

    interface OnPromptClickListener {
        fun onPromptClick(data: PromptsData)
    }
}
