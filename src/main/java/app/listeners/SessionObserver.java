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
 * Two roles: as the b callback target must be a z6.l_2 and index picks the screen; as the a
 * callback target must be a j7.q_2.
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
        SendChannel consumer = (ProducerScope) this.target;
        boolean failed = !consumer.offer((Map) obj);
        // Runs after j whatever j returned.
        consumer.close(null);
    }

    @Override
    public final void onChanged(Object obj) {
        switch (index) {
            case 0:
                ChatDetailActivity.q((Function1) this.target, obj);
                return;
            case 1:
                LoginActivity.b((Function1) this.target, obj);
                return;
            case 2:
                LoginActivity.a((Function1) this.target, obj);
                return;
            case 3:
                RechargeActivity.g((Function1) this.target, obj);
                return;
            default:
                RechargeActivity.b((Function1) this.target, obj);
        }
    }
}
