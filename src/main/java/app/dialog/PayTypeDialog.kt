/*
 * Shows the payment type choice as a bottom sheet styled by R.style.BottomSheetDialog, with the
 * two pay icons and the title held in a SwappableBinding. Clicks on the binding's iconView go to a
 * DispatchClickListener with code 8, and clicks on its listView go to a DialogClickListener with
 * code 6. No window sizing is done here, so placement is left to the bottom sheet.
 */
package app.dialog

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.listeners.DialogClickListener
import app.listeners.DispatchClickListener
import app.view.SwappableBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dalbevia.gptcode.R

class PayTypeDialog(context: Context) :
    BottomSheetDialog(context, R.style.BottomSheetDialog) {

    lateinit var binding: SwappableBinding

    @JvmField
    var listener: OnPayTypeListener? = null

    init {
        val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_pay_type, null, false)
        val aliView = contentView.requireChildView<ImageView>(R.id.dialog_pay_type_ali)
        val titleView = contentView.requireChildView<TextView>(R.id.dialog_pay_type_title)
        val wxView = contentView.requireChildView<ImageView>(R.id.dialog_pay_type_wx)
        binding = SwappableBinding(
            contentView as ConstraintLayout, aliView, titleView, wxView
        )

        setContentView(binding.rootLayout)

        binding.iconView.setOnClickListener(DispatchClickListener(8, this))
        binding.listView.setOnClickListener(DialogClickListener(6, this))
    }

    interface OnPayTypeListener {
        /**
         * Receives the chosen payment type as an int.
         */
        fun onSelect(type: Int)
    }
}
