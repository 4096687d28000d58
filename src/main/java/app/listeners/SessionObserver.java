/*
 * Bridges two callback styles into fixed targets. As an Observer it forwards each value, with a
 * Function1, to one of five static handlers on the chat, login and recharge screens. As an
 * activity-result callback it pushes the result Map into a coroutine channel and then closes it.
 * The index matters only for onChanged.
 */
package app.listeners;

import androidx.activity.result.ActivityResultCallback;
import kotlin.jvm.functions.Function1;
import androidx.lifecycle.Observer;

import com.dalbevia.gptcode.ui.ChatDetailActivity;
import com.dalbevia.gptcode.ui.LoginActivity;
import com.dalbevia.gptcode.ui.RechargeActivity;

import kotlinx.coroutines.channels.ProducerScope;
import kotlinx.coroutines.channels.SendChannel;

import java.util.Map;

/**
 * Two roles: as the onChanged callback target must be a Function1 and index picks the screen; as the
 * onActivityResult callback target must be a ProducerScope.
 */
public final class SessionObserver implements Observer, ActivityResultCallback {
    public final int index;
    public final Object target;

    public SessionObserver(int i, Object obj) {
        this.index = i;
        this.target = obj;
    }

    @Override
    public final void onActivityResult(Object obj) {
        // The ProducerScope cast is held as a SendChannel, which is all that offer and close need.
        SendChannel consumer = (ProducerScope) this.target;
        // offer does not suspend, so it can be called from this non-coroutine callback; its return
        // value is ignored.
        consumer.offer((Map) obj);
        // Runs after offer whatever offer returned.
        consumer.close(null);
    }

    @Override
    public final void onChanged(Object obj) {
        // Index 4 and any value outside 0 to 3 reach onPayResultChanged.
        switch (index) {
            case 0:
                ChatDetailActivity.onDeleteChanged((Function1) this.target, obj);
                return;
            case 1:
                LoginActivity.onLoginDataChanged((Function1) this.target, obj);
                return;
            case 2:
                LoginActivity.onLoginStatusChanged((Function1) this.target, obj);
                return;
            case 3:
                RechargeActivity.onPerCreateResultChanged((Function1) this.target, obj);
                return;
            default:
                RechargeActivity.onPayResultChanged((Function1) this.target, obj);
        }
    }
}
