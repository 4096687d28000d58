/*
 * Turns a long press on a chat message row into a small popup with copy and share items. On DOWN
 * it records the time and raw screen point on the ChatAdapter. Each MOVE compares against them,
 * and once more than 500 ms have passed with the finger less than 10 px away on both axes, it
 * inflates pop_copy. It wires the copy item to PopupItemClickListener with the message text and
 * the share item to PopupActionClickListener with the row position, then shows the popup near the
 * finger. The press is only noticed when a MOVE event arrives, not by a timer.
 */
package app.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import androidx.viewbinding.ViewBindings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dalbevia.gptcode.R;

import app.listeners.PopupItemClickListener;
import utils.DensityUtils;

import kotlin.jvm.internal.Intrinsics;

public final class CopyPopupTouchListener implements View.OnTouchListener {
    public final ChatAdapter owner;
    public final String msg;
    public final int position;

    public CopyPopupTouchListener(ChatAdapter chatAdapter, String str, int i) {
        this.owner = chatAdapter;
        this.msg = str;
        this.position = i;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        ChatAdapter chatAdapter = this.owner;
        String message = this.msg;
        int pos = this.position;
        // Both checks fail fast with an exception if the adapter or the message is null.
        Intrinsics.checkNotNullParameter(chatAdapter, "this$0");
        Intrinsics.checkNotNullParameter(message, "$msg");
        // The down point and time are stored on the shared adapter, so they hold only the latest
        // touch.
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            chatAdapter.lastTouchTime = System.currentTimeMillis();
            chatAdapter.downX = event.getRawX();
            chatAdapter.downY = event.getRawY();
        } else if (action == MotionEvent.ACTION_MOVE) {
            // Measured from the lastTouchTime set by the most recent DOWN.
            long elapsed = System.currentTimeMillis() - chatAdapter.lastTouchTime;
            // The current pointer x is kept on the adapter in downRawX, while the current y stays
            // local.
            chatAdapter.downRawX = event.getRawX();
            float rawY = event.getRawY();
            float dx = chatAdapter.downRawX - chatAdapter.downX;
            float dy = rawY - chatAdapter.downY;
            Intrinsics.checkNotNullParameter("dx :" + dx, "msg");
            Intrinsics.checkNotNullParameter("dy :" + dy, "msg");
            // A long press without movement shows the copy/share popup
            if (elapsed > 500 && Math.abs(dx) < 10 && Math.abs(dy) < 10) {
                Intrinsics.checkNotNullExpressionValue(v, "v");
                PopupWindow popupWindow = chatAdapter.popupWindow;
                // No new window is created while one is still showing, so the many MOVE events of
                // a held finger open at most one popup.
                if (popupWindow == null || !popupWindow.isShowing()) {
                    PopupWindow window = new PopupWindow(chatAdapter.getContext());
                    chatAdapter.popupWindow = window;
                    View root = LayoutInflater.from(chatAdapter.getContext()).inflate(R.layout.pop_copy, null, false);
                    // missingId always names the lookup about to run, so the exception below
                    // reports whichever child was not found first.
                    int missingId = R.id.pop_copy_copy;
                    View copyView = ViewBindings.findChildViewById(root, R.id.pop_copy_copy);
                    if (copyView != null) {
                        missingId = R.id.pop_copy_share;
                        View shareView = ViewBindings.findChildViewById(root, R.id.pop_copy_share);
                        if (shareView != null) {
                            window.setContentView(root);
                            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            copyView.setOnClickListener(new PopupItemClickListener(window, chatAdapter, message, 2));
                            shareView.setOnClickListener(new PopupActionClickListener(window, chatAdapter, pos));
                            window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                            window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                            // Lets a tap outside the popup dismiss it.
                            window.setOutsideTouchable(true);
                            int x = (int) event.getRawX();
                            int y = (int) event.getRawY();
                            // With no gravity the offsets are in screen pixels. The popup is
                            // shifted 140 dp left and 80 dp up from the finger. Example: at
                            // density 2 and x=500, it opens at x=220.
                            window.showAtLocation(v, Gravity.NO_GRAVITY,
                                    x - (int) DensityUtils.dpToPx(chatAdapter.getContext(), 120.0F) - (int) DensityUtils.dpToPx(chatAdapter.getContext(), 20.0F),
                                    y - (int) DensityUtils.dpToPx(chatAdapter.getContext(), 60.0F) - (int) DensityUtils.dpToPx(chatAdapter.getContext(), 20.0F));
                            // Returning true here and at the end consumes every touch event, so
                            // the row's own click and long-click handling never receives them.
                            return true;
                        }
                    }
                    // Reached only when pop_copy lacks one of the two children; getResourceName
                    // turns the id into its resource name for the exception message.
                    String resourceName = root.getResources().getResourceName(missingId);
                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                }
            }
        }
        return true;
    }
}
