/*
 * Click handler that reports its fixed row position to the item listener of the owning
 * ChatAdapter. The listener is looked up when the click happens, not when the handler is built.
 */
package app.ui;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ItemClickListener implements View.OnClickListener {
    public final ChatAdapter owner;
    public final int position;

    public ItemClickListener(ChatAdapter chatAdapter, int i) {
        this.owner = chatAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        ChatAdapter chatAdapter = this.owner;
        int i = this.position;
        Intrinsics.checkNotNullParameter(chatAdapter, "this$0");
        ChatAdapter.OnItemClickListener onItemClickListener = chatAdapter.listener;
        // A null listener means the click is silently dropped.
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(i);
        }
    }
}
