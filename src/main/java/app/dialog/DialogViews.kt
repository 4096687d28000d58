package app.dialog

import android.view.View

// Looks up a required view of an inflated dialog layout and fails when the layout lacks it.
internal fun <T : View> View.requireChildView(id: Int): T =
    findViewById<T>(id)
        ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
