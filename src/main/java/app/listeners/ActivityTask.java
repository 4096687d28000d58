package app.listeners;

import com.dalbevia.gptcode.ui.ChatDetailActivity;

/**
 * One Runnable type for two actions: index 0 runs scrollToLast, and every other index runs connectSocket.
 */
public final class ActivityTask implements Runnable {
    public final int index;
    public final ChatDetailActivity activity;

    public ActivityTask(ChatDetailActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (index) {
            case 0:
                ChatDetailActivity.scrollToLast(this.activity);
                return;
            default:
                ChatDetailActivity.connectSocket(this.activity);
        }
    }
}
