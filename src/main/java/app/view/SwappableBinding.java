/*
 * Serves two layouts through two constructors, recording which one ran in variant. Both keep a
 * root, a title TextView, a listView and an iconView.
 */
package app.view;

import android.view.View;
import androidx.viewbinding.ViewBinding;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class SwappableBinding implements ViewBinding {
    public final int variant;
    public final ConstraintLayout rootView;
    /**
     * Typed as View: it holds an ImageView in variant 0 and a RecyclerView in variant 1.
     */
    public final View listView;
    public final TextView titleView;
    public final View iconView;

    /**
     * Overload resolution selects this constructor when the second argument is an ImageView. That
     * argument becomes listView, and the last ImageView becomes iconView.
     */
    public SwappableBinding(
        ConstraintLayout rootView, ImageView imageView, TextView labelView, ImageView descriptionView) {
        this.variant = 0;
        this.rootView = rootView;
        this.listView = imageView;
        this.titleView = labelView;
        this.iconView = descriptionView;
    }

    /**
     * Selected when a RecyclerView is the third argument. The last TextView is stored as iconView,
     * so callers must cast by variant.
     */
    public SwappableBinding(
        ConstraintLayout rootView, TextView titleView, RecyclerView listView, TextView descView) {
        this.variant = 1;
        this.rootView = rootView;
        this.titleView = titleView;
        this.listView = listView;
        this.iconView = descView;
    }

    /**
     * Both branches return rootView, so variant does not change the root.
     */
    public final ConstraintLayout getRootLayout() {
        switch (variant) {
            case 0:
                return rootView;
            default:
                return rootView;
        }
    }

    @Override
    public final View getRoot() {
        switch (variant) {
            case 0:
                return getRootLayout();
            default:
                return getRootLayout();
        }
    }
}
