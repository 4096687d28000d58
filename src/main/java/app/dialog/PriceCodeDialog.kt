/*
 * Shows a price code as a bottom sheet, holding its content text, image, ok and title views in a
 * VariantBinding built with the extra value 2. No click handlers are wired here, and the dialog
 * only reports its own dismissal to saveImgListener.
 */
package app.dialog

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.view.VariantBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dalbevia.gptcode.R

class PriceCodeDialog(context: Context) : BottomSheetDialog(context, R.style.BottomSheetDialog) {

    lateinit var binding: VariantBinding

    /**
     * Must be assigned before dismiss runs, since dismiss calls it unconditionally and reading an
     * unset lateinit throws.
     */
    lateinit var saveImgListener: OnPriceCodeListener

    init {
        val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_price_code, null, false)
        val variantView = contentView.requireChildView<TextView>(R.id.dialog_price_code_content)
        val imgView = contentView.requireChildView<ImageView>(R.id.dialog_price_code_img)
        val okView = contentView.requireChildView<TextView>(R.id.dialog_price_code_ok)
        val typeView = contentView.requireChildView<TextView>(R.id.dialog_price_code_title)
        binding = VariantBinding(
            contentView as ConstraintLayout, variantView, imgView, okView, typeView, 2
        )

        setContentView(binding.rootLayout)
    }

    override fun dismiss() {
        // onDismiss is called before the sheet actually closes.
        saveImgListener.onDismiss()
        super.dismiss()
    }

    interface OnPriceCodeListener {
        fun onSave(bitmap: Bitmap)

        fun onDismiss()
    }

}
