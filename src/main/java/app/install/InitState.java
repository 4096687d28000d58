/*
 * Shares initialization progress between the init code and waiting tasks: a volatile status
 * object, a one-shot latch that waiters block on, and a single-slot queue that carries the lock
 * object as a wake-up token.
 */
package app.install;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 初始化状态
 */
public final class InitState {
    public volatile IdProvider state = null;
    public final CountDownLatch initLatch = new CountDownLatch(1);
    public final LinkedBlockingQueue<Object> pendingQueue = new LinkedBlockingQueue<>(1);
    public final Object lock = new Object();
    /**
     * 唤醒初始化等待
     */
    public void signalReady() {
        // Offers only while init is unfinished. The queue holds one element, so repeated calls
        // leave at most one pending token, and extra offers return false.
        if (state == null || state == IdProvider.READY || state == IdProvider.WAITING) {
            //如果队列没有内容，信号会进队列，如果队列已有内容，则信号不会进
            pendingQueue.offer(lock);
        }
    }
}
