/*
 * Holds a ConstraintLayout root and one TextView label, with getRoot returning the root.
 */
package app.view;

import android.view.View;
import androidx.viewbinding.ViewBinding;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class LabelBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView labelView;

    /**
     * Both arguments are stored as given, under matching field names.
     */
    public LabelBinding(
            ConstraintLayout rootView, TextView labelView) {
        this.rootView = rootView;
        this.labelView = labelView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
