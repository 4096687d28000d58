/*
 * Holds the views of an agreement row: a root layout, a check image and its text. getRoot returns
 * the layout, so the object can serve as a ViewBinding.
 */
package app.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class AgreeBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView agreeCheck;
    public final TextView agreeText;

    /**
     * Only stores the views it is given; it inflates nothing and looks nothing up.
     */
    public AgreeBinding(ConstraintLayout rootView, ImageView agreeCheck, TextView agreeText) {
        this.rootView = rootView;
        this.agreeCheck = agreeCheck;
        this.agreeText = agreeText;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
