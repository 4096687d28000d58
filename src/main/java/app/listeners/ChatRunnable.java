/*
 * Runs one of three ChatDetailActivity actions, picked by a fixed index, when posted as a
 * Runnable. Two of them delegate to static methods, and the third appends an empty message
 * straight into the activity's ChatAdapter list and notifies the adapter of the single insertion.
 */
package app.listeners;

import com.dalbevia.gptcode.data.MessageData;
import kotlin.jvm.internal.Intrinsics;
import com.dalbevia.gptcode.ui.ChatDetailActivity;

import java.util.ArrayList;

import app.ui.ChatAdapter;

/**
 * Index 0 runs loadHistoryIfEmpty, index 1 runs clearMessages, and any other index appends a blank message.
 */
public final class ChatRunnable implements Runnable {
    public final int index;
    public final ChatDetailActivity activity;

    public ChatRunnable(ChatDetailActivity chatDetailActivity, int i) {
        this.index = i;
        this.activity = chatDetailActivity;
    }

    @Override
    public final void run() {
        switch (index) {
            case 0:
                ChatDetailActivity.loadHistoryIfEmpty(this.activity);
                return;
            case 1:
                ChatDetailActivity.clearMessages(this.activity);
                return;
            default:
                ChatDetailActivity chatDetailActivity = this.activity;
                // Throws if the stored activity is null, before the adapter is touched.
                Intrinsics.checkNotNullParameter(chatDetailActivity, "this$0");
                ChatAdapter chatAdapter = chatDetailActivity.adapter;
                // A null adapter means the property was never set;
                // throwUninitializedPropertyAccessException throws, so the throw null below only
                // marks the branch as ending.
                if (chatAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                MessageData msg = new MessageData(2, "", false);
                // The list is created on first use, so an adapter whose items were never set still
                // accepts the appended message.
                if (chatAdapter.items == null) {
                    chatAdapter.items = new ArrayList<>();
                }
                ArrayList<MessageData> list = chatAdapter.items;
                Intrinsics.checkNotNull(list);
                list.add(msg);
                // Read after the add, so the new item is the last one.
                int endPos = chatAdapter.getItemCount() - 1;
                // 通知列表插入了一项
                chatAdapter.notifyItemRangeInserted(endPos, 1);
        }
    }
}
