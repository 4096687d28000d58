/*
 * Lets one listener class stand in for several PersonalActivity buttons. Each instance keeps a
 * fixed index and forwards every click, with its view, to the matching static handler.
 */
package app.listeners;

import android.view.View;

import com.dalbevia.gptcode.ui.PersonalActivity;

/**
 * Four PersonalActivity click handlers behind one class; index selects among onServiceClick,
 * onNoticeClick and onRechargeClick, with onBackClick as the fallback.
 */
public final class PersonalClickListener implements View.OnClickListener {
    public final int index;
    public final PersonalActivity activity;

    public PersonalClickListener(PersonalActivity personalActivity, int i) {
        this.index = i;
        this.activity = personalActivity;
    }

    @Override
    public final void onClick(View view) {
        // Index 3, negative values and any value above 3 all reach onBackClick.
        switch (index) {
            case 0:
                PersonalActivity.onServiceClick(this.activity, view);
                return;
            case 1:
                PersonalActivity.onNoticeClick(this.activity, view);
                return;
            case 2:
                PersonalActivity.onRechargeClick(this.activity, view);
                return;
            default:
                PersonalActivity.onBackClick(this.activity, view);
        }
    }
}
