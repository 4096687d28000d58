package app.listeners;

import androidx.lifecycle.Observer;
import kotlin.jvm.functions.Function1;

import com.dalbevia.gptcode.ui.ChatDetailActivity;
import com.dalbevia.gptcode.ui.PersonalActivity;
import com.dalbevia.gptcode.ui.RechargeActivity;

/**
 * Shared observer: index picks the handler, and target must be a Function1 because every branch casts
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
                ChatDetailActivity.onUpgradeChanged((Function1) this.target, obj);
                return;
            case 1:
                ChatDetailActivity.onPromptsChanged((Function1) this.target, obj);
                return;
            case 2:
                PersonalActivity.onUserInfoChanged((Function1) this.target, obj);
                return;
            // Any index other than 0, 1 or 2 goes to RechargeActivity.onProductListChanged.
            default:
                RechargeActivity.onProductListChanged((Function1) this.target, obj);
        }
    }
}
