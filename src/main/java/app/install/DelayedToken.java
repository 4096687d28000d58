/*
 * Element for a delay queue that becomes due delayMillis after construction. It is measured on the
 * elapsedRealtime clock, so changes to the wall clock do not shift it.
 */
package app.install;

import android.os.SystemClock;

import java.util.concurrent.Delayed;
import java.util.concurrent.TimeUnit;

public final class DelayedToken implements Delayed {
    public final long expireAt;
    public final boolean persistent;

    public DelayedToken(long delayMillis, boolean persistent) {
        this.expireAt = SystemClock.elapsedRealtime() + delayMillis;
        this.persistent = persistent;
    }

    @Override
    public long getDelay(TimeUnit unit) {
        // Turns negative once the deadline has passed, which is how a DelayQueue knows the element
        // is ready.
        return unit.convert(expireAt - SystemClock.elapsedRealtime(), TimeUnit.MILLISECONDS);
    }

    @Override
    public int compareTo(Delayed other) {
        // Orders by deadline only; comparing with any other Delayed type throws
        // ClassCastException.
        DelayedToken o = (DelayedToken) other;
        if (this.expireAt < o.expireAt) {
            return -1;
        }
        if (this.expireAt > o.expireAt) {
            return 1;
        }
        return 0;
    }
}
