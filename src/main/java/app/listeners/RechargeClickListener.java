/*
 * Forwards a click to one of two static RechargeActivity handlers, choosing by the fixed index and
 * passing the stored activity and the clicked view.
 */
package app.listeners;

import android.view.View;

import com.dalbevia.gptcode.ui.RechargeActivity;

/**
 * Index 0 runs onServiceClick; every other index runs onNoticeClick.
 */
public final class RechargeClickListener implements View.OnClickListener {
    public final int index;
    public final RechargeActivity activity;

    public RechargeClickListener(RechargeActivity rechargeActivity, int i) {
        this.index = i;
        this.activity = rechargeActivity;
    }

    @Override
    public final void onClick(View view) {
        // The index is final, so one instance always calls the same handler.
        if (index != 0) {
            RechargeActivity.onNoticeClick(this.activity, view);
        } else {
            RechargeActivity.onServiceClick(this.activity, view);
        }
    }
}
