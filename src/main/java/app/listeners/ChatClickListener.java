/*
 * Maps one fixed index to one of five static ChatDetailActivity click handlers, so a single
 * listener class can serve several views; the stored activity and the clicked view are forwarded
 * as given.
 */
package app.listeners;

import android.view.View;

import com.dalbevia.gptcode.ui.ChatDetailActivity;

public final class ChatClickListener implements View.OnClickListener {
    public final int index;
    public final ChatDetailActivity activity;

    public ChatClickListener(ChatDetailActivity chatDetailActivity, int i) {
        this.index = i;
        this.activity = chatDetailActivity;
    }

    @Override
    public final void onClick(View view) {
        // Indexes 0 to 3 are matched exactly; the handler called is decided only by the
        // constructor argument, never by the view passed in.
        switch (index) {
            case 0:
                ChatDetailActivity.onPasteClick(this.activity, view);
                return;
            case 1:
                ChatDetailActivity.onHistoryClick(this.activity, view);
                return;
            case 2:
                ChatDetailActivity.onNewChatClick(this.activity, view);
                return;
            case 3:
                ChatDetailActivity.onLoginClick(this.activity, view);
                return;
            // Index 4 and any out-of-range value both call onModelClick rather than doing nothing.
            default:
                ChatDetailActivity.onModelClick(this.activity, view);
        }
    }
}
