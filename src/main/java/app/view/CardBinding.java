/*
 * Holds a ConstraintLayout root plus a label, a content layout, a TitleView and a footer TextView.
 * getRoot hands the root to view-binding callers.
 */
package app.view;

import android.view.View;
import androidx.viewbinding.ViewBinding;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalbevia.gptcode.view.TitleView;

public final class CardBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView labelView;
    public final ConstraintLayout contentView;
    public final TitleView titleView;
    public final TextView footerView;

    public CardBinding(
            ConstraintLayout rootView,
            TextView descriptionView,
            ConstraintLayout dividerView,
            TitleView headerView,
            TextView imageView) {
        // Arguments are stored by position under different names: descriptionView becomes
        // labelView, dividerView becomes contentView, headerView becomes titleView, and imageView
        // becomes footerView.
        this.rootView = rootView;
        this.labelView = descriptionView;
        this.contentView = dividerView;
        this.titleView = headerView;
        this.footerView = imageView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
