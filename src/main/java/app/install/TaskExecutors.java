/*
 * Two independent cached thread pools: each grows without bound and reuses idle threads, so work
 * on one never queues behind the other.
 */
package app.install;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 任务线程池：dispatchExecutor 负责计时分发，requestExecutor 执行请求
 */
public final class TaskExecutors {
    public static final ExecutorService dispatchExecutor = Executors.newCachedThreadPool();
    public static final ExecutorService requestExecutor = Executors.newCachedThreadPool();
}
