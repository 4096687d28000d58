package app.listeners;

import android.view.View;

import com.dalbevia.gptcode.ui.PersonalActivity;

/**
 * Three PersonalActivity handlers: index 0 runs e, 1 runs b, and anything else runs f.
 */
public final class PersonalTapListener implements View.OnClickListener {
    public final int index;
    public final PersonalActivity activity;

    public PersonalTapListener(PersonalActivity personalActivity, int i) {
        this.index = i;
        this.activity = personalActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                PersonalActivity.e(this.activity, view);
                return;
            case 1:
                PersonalActivity.b(this.activity, view);
                return;
            default:
                PersonalActivity.f(this.activity, view);
        }
    }
}
