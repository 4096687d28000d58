package app.listeners;

import android.view.View;

import com.dalbevia.gptcode.ui.ChatDetailActivity;

/**
 * One click listener reused for five ChatDetailActivity handlers; index picks which one runs.
 */
public final class ChatClickListener implements View.OnClickListener {
    public final int index;
    public final ChatDetailActivity activity;

    public ChatClickListener(ChatDetailActivity chatDetailActivity, int i) {
        this.index = i;
        this.activity = chatDetailActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                ChatDetailActivity.v(this.activity, view);
                return;
            case 1:
                ChatDetailActivity.c(this.activity, view);
                return;
            case 2:
                ChatDetailActivity.l(this.activity, view);
                return;
            case 3:
                ChatDetailActivity.f(this.activity, view);
                return;
            // Index 4 and any out-of-range value both call w rather than doing nothing.
            default:
                ChatDetailActivity.w(this.activity, view);
        }
    }
}
