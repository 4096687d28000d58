package app.listeners;

import androidx.lifecycle.u;

import com.dalbevia.gptcode.ui.ChatDetailActivity;
import com.dalbevia.gptcode.ui.PersonalActivity;
import com.dalbevia.gptcode.ui.RechargeActivity;

/**
 * Shared observer: index picks the handler, and target must be a z6.l_2 because every branch casts
 * it.
 */
public final class ActivityObserver implements u, p7.m.b_2 {
    public final int index;
    public final Object target;

    public ActivityObserver(int index, Object obj) {
        this.index = index;
        this.target = obj;
    }

    @Override
    public final void b(Object obj) {
        switch (index) {
            case 0:
                ChatDetailActivity.h((z6.l_2) this.target, obj);
                return;
            case 1:
                ChatDetailActivity.a((z6.l_2) this.target, obj);
                return;
            case 2:
                PersonalActivity.i((z6.l_2) this.target, obj);
                return;
            // Any index other than 0, 1 or 2 goes to RechargeActivity.d.
            default:
                RechargeActivity.d((z6.l_2) this.target, obj);
        }
    }
}
