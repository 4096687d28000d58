/*
 * Holds a ConstraintLayout root and one TextView, with getRoot returning the root for view-binding
 * callers.
 */
package app.view;

import android.view.View;
import androidx.viewbinding.ViewBinding;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class CaptionBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView labelView;

    public CaptionBinding(ConstraintLayout rootView, TextView descriptionView) {
        this.rootView = rootView;
        // The descriptionView argument is stored as labelView.
        this.labelView = descriptionView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
