package app.listeners;

import androidx.lifecycle.Observer;
import kotlin.jvm.functions.Function1;

import com.dalbevia.gptcode.ui.ChatDetailActivity;
import com.dalbevia.gptcode.ui.PersonalActivity;
import com.dalbevia.gptcode.ui.RechargeActivity;

/**
 * Shared observer: index picks the handler, and target must be a z6.l_2 because every branch casts
 * it.
 */
public final class ActivityObserver implements Observer, p7.m.b_2 {
    public final int index;
    public final Object target;

    public ActivityObserver(int index, Object obj) {
        this.index = index;
        this.target = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (index) {
            case 0:
                ChatDetailActivity.h((Function1) this.target, obj);
                return;
            case 1:
                ChatDetailActivity.a((Function1) this.target, obj);
                return;
            case 2:
                PersonalActivity.i((Function1) this.target, obj);
                return;
            // Any index other than 0, 1 or 2 goes to RechargeActivity.d.
            default:
                RechargeActivity.d((Function1) this.target, obj);
        }
    }
}
