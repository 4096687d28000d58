/*
 * Routes a click to one of four static ChatDetailActivity handlers, chosen by the index fixed at
 * construction, and passes the stored activity and the clicked view through unchanged.
 */
package app.listeners;

import android.view.View;

import com.dalbevia.gptcode.ui.ChatDetailActivity;

public final class ChatActionClickListener implements View.OnClickListener {
    public final int index;
    public final ChatDetailActivity activity;

    public ChatActionClickListener(ChatDetailActivity chatDetailActivity, int i) {
        this.index = i;
        this.activity = chatDetailActivity;
    }

    @Override
    public final void onClick(View view) {
        // The index is final, so each instance always calls the same handler, whichever view it is
        // attached to.
        switch (index) {
            case 0:
                ChatDetailActivity.onSendClick(this.activity, view);
                return;
            case 1:
                ChatDetailActivity.onMoreClick(this.activity, view);
                return;
            case 2:
                ChatDetailActivity.onPromptsClick(this.activity, view);
                return;
            // Index 3 and any larger or negative value all call onPersonalClick.
            default:
                ChatDetailActivity.onPersonalClick(this.activity, view);
        }
    }
}
