/*
 * Holds a ConstraintLayout root, a label TextView, a TitleView and a description TextView. getRoot
 * returns the root to view-binding callers.
 */
package app.view;

import android.view.View;
import androidx.viewbinding.ViewBinding;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalbevia.gptcode.view.TitleView;

public final class TitleBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView labelView;
    public final TitleView titleView;
    public final TextView descriptionView;

    /**
     * Arguments are stored in order under matching field names, and no view is modified.
     */
    public TitleBinding(
            ConstraintLayout rootView,
            TextView labelView,
            TitleView titleView,
            TextView descriptionView) {
        this.rootView = rootView;
        this.labelView = labelView;
        this.titleView = titleView;
        this.descriptionView = descriptionView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
