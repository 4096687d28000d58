/*
 * Serves several layouts that share a root and title, subtitle and footer TextViews plus an
 * iconView. variant records which shape was built.
 */
package app.view;

import android.view.View;
import androidx.viewbinding.ViewBinding;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class VariantBinding implements ViewBinding {
    public final int variant;
    public final ConstraintLayout rootView;
    public final TextView titleView;
    /**
     * Typed as View: it holds an ImageView from the first constructor and a TextView from the
     * second.
     */
    public final View iconView;
    public final TextView subtitleView;
    public final TextView footerView;

    /**
     * The variant comes from the caller and is not checked, so any int is accepted. Here labelView
     * becomes iconView and textView becomes footerView.
     */
    public VariantBinding(
            ConstraintLayout rootView,
            TextView icon1View,
            ImageView labelView,
            TextView icon2View,
            TextView textView,
            int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.titleView = icon1View;
        this.iconView = labelView;
        this.subtitleView = icon2View;
        this.footerView = textView;
    }

    /**
     * Always records variant 3. icon3View becomes footerView and the last TextView becomes
     * iconView, which differs from the first constructor's order.
     */
    public VariantBinding(
            ConstraintLayout rootView,
            TextView icon1View,
            TextView icon2View,
            TextView icon3View,
            TextView textView) {
        this.variant = 3;
        this.rootView = rootView;
        this.titleView = icon1View;
        this.subtitleView = icon2View;
        this.footerView = icon3View;
        this.iconView = textView;
    }

    /**
     * Variants 0, 1 and 2 and every other value all return rootView.
     */
    public final ConstraintLayout getRootLayout() {
        switch (variant) {
            case 0:
                return rootView;
            case 1:
                return rootView;
            case 2:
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
            case 1:
                return getRootLayout();
            case 2:
                return getRootLayout();
            default:
                return getRootLayout();
        }
    }
}
