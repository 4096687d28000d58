/*
 * Serves two layouts, telling them apart by which constructor ran: variant 0 or variant 1. Both
 * store a root, a title TextView and an actionView.
 */
package app.view;

import android.view.View;
import androidx.viewbinding.ViewBinding;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class StatefulBinding implements ViewBinding {
    public final int variant;
    public final ConstraintLayout rootView;
    public final TextView titleView;
    /**
     * Typed as View because it holds a TextView in variant 0 and a ConstraintLayout in variant 1.
     */
    public final View actionView;

    /**
     * Java picks this overload when the second and third arguments are TextViews. The third one
     * becomes actionView.
     */
    public StatefulBinding(
            ConstraintLayout rootView, TextView dividerView, TextView textView, ImageView footerView) {
        this.variant = 0;
        this.rootView = rootView;
        this.titleView = dividerView;
        this.actionView = textView;
    }

    /**
     * Chosen when an ImageView comes third. The ConstraintLayout in fourth place becomes
     * actionView.
     */
    public StatefulBinding(
            ConstraintLayout rootView,
            TextView footerView,
            ImageView leftView,
            ConstraintLayout rightView) {
        this.variant = 1;
        this.rootView = rootView;
        this.titleView = footerView;
        this.actionView = rightView;
    }

    /**
     * Every branch returns rootView, so the result is the same for both variants.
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
