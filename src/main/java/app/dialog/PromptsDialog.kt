/*
 * Sets up the prompts bottom sheet as tall as the display, with a vertical list driven by a
 * PromptsAdapter kept in the adapter field. The binding's listView must be the RecyclerView,
 * because it is cast to one for both the layout manager and the adapter.
 */
package app.dialog

import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.listeners.DialogClickListener
import app.ui.PromptsAdapter
import app.view.SwappableBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dalbevia.gptcode.R

/**
 * Bottom sheet listing prompts in a RecyclerView. Tapping clear goes to a shared listener.
 */
class PromptsDialog(context: Context) : BottomSheetDialog(context, R.style.BottomSheetDialog) {

    lateinit var binding: SwappableBinding

    @JvmField
    var listener: OnPromptsListener? = null

    var adapter: PromptsAdapter? = null

    init {
        val rootView = LayoutInflater.from(context).inflate(R.layout.dialog_prompts, null, false)
        val clearView = rootView.requireChildView<TextView>(R.id.prompts_clear)
        val recycleView = rootView.requireChildView<RecyclerView>(R.id.prompts_recycle)
        val titleView = rootView.requireChildView<TextView>(R.id.prompts_title)
        binding = SwappableBinding(rootView as ConstraintLayout, clearView, recycleView, titleView)

        val metric = DisplayMetrics()
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getMetrics(metric)
        // The height is the display's full pixel height, so on a 2400-pixel-tall display the sheet
        // content is 2400 px tall at full width.
        val height = metric.heightPixels.toFloat().toInt()
        val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
        // Passing these params sizes the content view itself rather than the window.
        setContentView(binding.rootLayout, layoutParams)

        (binding.listView as RecyclerView).layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // One adapter instance is created per dialog and exposed through the field, so items given
        // to it reach this list.
        adapter = PromptsAdapter()
        (binding.listView as RecyclerView).adapter = adapter

        // binding.titleView holds clearView (the binding's second argument), so clear gets the click listener.
        binding.titleView.setOnClickListener(DialogClickListener(9, this))
    }


    interface OnPromptsListener {
        fun onClear()
    }
}
