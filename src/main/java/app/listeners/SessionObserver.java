package app.listeners;

import androidx.activity.result.b_2;
import androidx.lifecycle.u;

import com.dalbevia.gptcode.ui.ChatDetailActivity;
import com.dalbevia.gptcode.ui.LoginActivity;
import com.dalbevia.gptcode.ui.RechargeActivity;

import j7.v_2;

import java.util.Map;

/**
 * Two roles: as the b callback target must be a z6.l_2 and index picks the screen; as the a
 * callback target must be a j7.q_2.
 */
public final class SessionObserver implements u, b_2 {
    public final int index;
    public final Object target;

    public SessionObserver(int i, Object obj) {
        this.index = i;
        this.target = obj;
    }

    @Override
    public final void a(Object obj) {
        v_2 consumer = (j7.q_2) this.target;
        boolean failed = consumer.j((Map) obj) instanceof j7.h_2.b_2;
        // Runs after j whatever j returned.
        consumer.e(null);
    }

    @Override
    public final void b(Object obj) {
        switch (index) {
            case 0:
                ChatDetailActivity.q((z6.l_2) this.target, obj);
                return;
            case 1:
                LoginActivity.b((z6.l_2) this.target, obj);
                return;
            case 2:
                LoginActivity.a((z6.l_2) this.target, obj);
                return;
            case 3:
                RechargeActivity.g((z6.l_2) this.target, obj);
                return;
            default:
                RechargeActivity.b((z6.l_2) this.target, obj);
        }
    }
}
