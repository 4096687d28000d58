/*
 * Holds a customer service panel's views: the root layout and the mail and qq text views, each
 * passed in already found.
 */
package app.view;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class CustomerServiceBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView mail;
    public final TextView qq;

    public CustomerServiceBinding(
            ConstraintLayout rootView,
            TextView mail,
            TextView qq) {
        this.rootView = rootView;
        this.mail = mail;
        this.qq = qq;
    }

    /**
     * Returns the same view as getRoot, typed as ConstraintLayout so callers need no cast.
     */
    public final ConstraintLayout getRootLayout() {
        return rootView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
