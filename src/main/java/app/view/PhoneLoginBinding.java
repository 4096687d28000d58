/*
 * Holds the phone login form's views: the root layout, an AgreeView, the phone and code edit
 * fields, and the cancel, ok and send text views. All of them are passed in already found.
 */
package app.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalbevia.gptcode.view.AgreeView;

public final class PhoneLoginBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final AgreeView agreeView;
    public final TextView cancelView;
    public final EditText phoneEdit;
    public final TextView okView;
    public final TextView sendView;
    public final EditText codeEdit;

    /**
     * The arguments follow field order; okView and sendView are adjacent TextViews and phoneEdit
     * and codeEdit are both EditTexts, so swapping either pair still compiles.
     */
    public PhoneLoginBinding(
            ConstraintLayout rootView,
            AgreeView agreeView,
            TextView cancelView,
            EditText phoneEdit,
            TextView okView,
            TextView sendView,
            EditText codeEdit) {
        this.rootView = rootView;
        this.agreeView = agreeView;
        this.cancelView = cancelView;
        this.phoneEdit = phoneEdit;
        this.okView = okView;
        this.sendView = sendView;
        this.codeEdit = codeEdit;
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
