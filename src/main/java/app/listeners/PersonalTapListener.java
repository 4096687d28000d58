/*
 * Forwards a click on a PersonalActivity view to a static handler picked by the index fixed at
 * construction, passing the activity and the view along.
 */
package app.listeners;

import android.view.View;

import com.dalbevia.gptcode.ui.PersonalActivity;

/**
 * Three PersonalActivity handlers: index 0 runs onLoginClick, 1 runs onOpenVipClick, and anything else
 * runs onVipStateClick.
 */
public final class PersonalTapListener implements View.OnClickListener {
    public final int index;
    public final PersonalActivity activity;

    /**
     * The activity is not null-checked here; it is handed to the static handler as is.
     */
    public PersonalTapListener(PersonalActivity personalActivity, int i) {
        this.index = i;
        this.activity = personalActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                PersonalActivity.onLoginClick(this.activity, view);
                return;
            case 1:
                PersonalActivity.onOpenVipClick(this.activity, view);
                return;
            default:
                PersonalActivity.onVipStateClick(this.activity, view);
        }
    }
}
