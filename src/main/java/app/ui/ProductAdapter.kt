/*
 * Adapter for a product list. Each row shows the name, the price, the original price and the
 * description in one label. A row is marked selected when its position equals selectedIndex. Each
 * row's click listener is given this adapter, the list and the position.
 */
package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.view.LabelBinding
import com.dalbevia.gptcode.R
import com.dalbevia.gptcode.data.ProductData
import java.util.ArrayList

/**
 * Rows of products; a tap hands the row's ProductData to the listener and keeps that row selected.
 */
class ProductAdapter : RecyclerView.Adapter<ProductAdapter.Holder>() {
    @JvmField
    var items = ArrayList<ProductData>()
    @JvmField
    var listener: OnProductClickListener? = null
    /**
     * -1 means no row is selected, since no position ever equals it.
     */
    @JvmField
    var selectedIndex = -1

    class Holder(val binding: LabelBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_product, parent, false)
        return Holder(LabelBinding(view as ConstraintLayout, view.findViewById(R.id.item_product_text)))
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.binding.labelView.text = "${item.name}  ¥${item.price}（原价 ¥${item.prePrice}）\n${item.description}"
        // Set on every bind, so a recycled holder drops the selected state of the row it showed
        // before.
        holder.binding.rootView.isSelected = position == selectedIndex
        holder.binding.rootView.setOnClickListener(ProductClickListener(this, items, position))
    }

    interface OnProductClickListener {
        fun onProductClick(item: ProductData)
    }
}
