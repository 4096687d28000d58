/*
 * Inflates view_title into this layout, keeps its title TextView for setTitle, and puts a
 * ServiceClickListener built with the context and 1 on the back view.
 */
package com.dalbevia.gptcode.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.dialog.ServiceClickListener
import com.dalbevia.gptcode.R

/**
 * Title bar of the account screens: back finishes the host activity (ServiceClickListener 1).
 */
class TitleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {

    private val titleText: TextView

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_title, this, false)
        addView(view)
        titleText = view.findViewById(R.id.view_title_text)
        // Uses the constructor's context, so inside an activity the listener gets that activity.
        view.findViewById<TextView>(R.id.view_title_back).setOnClickListener(ServiceClickListener(context, 1))
    }

    fun setTitle(title: CharSequence?) {
        titleText.text = title
    }
}
