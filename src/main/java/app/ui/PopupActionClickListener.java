/*
 * Click handler for the share item of the message popup. It closes the popup, then reports the row
 * position to the ChatAdapter's item listener if one is set.
 */
package app.ui;

import android.view.View;
import android.widget.PopupWindow;

import kotlin.jvm.internal.Intrinsics;

public final class PopupActionClickListener implements View.OnClickListener {
    public final ChatAdapter owner;
    public final PopupWindow popup;
    public final int position;

    public PopupActionClickListener(PopupWindow popupWindow, ChatAdapter chatAdapter, int i) {
        this.popup = popupWindow;
        this.owner = chatAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        PopupWindow popupWindow = this.popup;
        ChatAdapter chatAdapter = this.owner;
        int i = this.position;
        Intrinsics.checkNotNullParameter(popupWindow, "$this_apply");
        Intrinsics.checkNotNullParameter(chatAdapter, "this$0");
        // The popup is dismissed before the listener check, so it closes even when no listener is
        // set.
        popupWindow.dismiss();
        ChatAdapter.OnItemClickListener onItemClickListener = chatAdapter.listener;
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(i);
        }
    }
}
