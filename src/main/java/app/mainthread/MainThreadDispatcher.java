/*
 * Builds a Handler bound to the main Looper whose callback claims messages with what equal to 0
 * and lets all others fall through to the Handler's default handling.
 */
package app.mainthread;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 主线程调度器
 */
public final class MainThreadDispatcher {
    public static MainThreadDispatcher instance;
    public final Object lock = new Object();
    public final Handler handler;

    public static final class Task {

    }

    public MainThreadDispatcher() {
        handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // A what-0 message must carry a non-null Task in obj; a null obj throws
                // NullPointerException on the main thread, inside the lock.
                if(msg.what == 0){
                    Task task = (Task) msg.obj;
                    synchronized (lock) {
                        if (task == null) {
                            throw new NullPointerException();
                        }
                        return true;
                    }
                }
                // Returning false lets the Handler's own handleMessage process other message
                // codes.
                return false;
            }
        });
    }
}
