/*
 * Holds the account login form's views: the root layout, an AgreeView, the account and password
 * edit fields, and the cancel and ok text views. All of them are passed in already found, and
 * getRoot exposes the layout.
 */
package app.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalbevia.gptcode.view.AgreeView;

public final class LoginBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final AgreeView agreeView;
    public final TextView cancelView;
    public final EditText accountEdit;
    public final TextView okView;
    public final EditText passwordEdit;

    /**
     * The arguments follow field order, with accountEdit before okView and passwordEdit last;
     * since two arguments are EditTexts, swapping them still compiles.
     */
    public LoginBinding(
            ConstraintLayout rootView,
            AgreeView agreeView,
            TextView cancelView,
            EditText accountEdit,
            TextView okView,
            EditText passwordEdit) {
        this.rootView = rootView;
        this.agreeView = agreeView;
        this.cancelView = cancelView;
        this.accountEdit = accountEdit;
        this.okView = okView;
        this.passwordEdit = passwordEdit;
    }

    /**
     * Returns the same view as getRoot, typed as ConstraintLayout.
     */
    public final ConstraintLayout getRootLayout() {
        return rootView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
