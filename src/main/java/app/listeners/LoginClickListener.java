/*
 * Forwards a click to one of two static LoginActivity handlers along with the stored activity and
 * the clicked view; the choice comes from the index given at construction.
 */
package app.listeners;

import android.view.View;

import com.dalbevia.gptcode.ui.LoginActivity;

public final class LoginClickListener implements View.OnClickListener {
    public final int index;
    public final LoginActivity activity;

    public LoginClickListener(LoginActivity loginActivity, int i) {
        this.index = i;
        this.activity = loginActivity;
    }

    @Override
    public final void onClick(View view) {
        // Index 0 runs onPhoneLoginClick; every other index runs onOldLoginClick.
        if (index != 0) {
            LoginActivity.onOldLoginClick(this.activity, view);
        } else {
            LoginActivity.onPhoneLoginClick(this.activity, view);
        }
    }
}
