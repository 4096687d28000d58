/*
 * Base for Callable tasks that copy the InitState from a TaskContext; subclasses supply start and
 * deliverResult.
 */
package app.install;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

/**
 * SDK 异步任务基类：在后台执行 call()，结果由 deliverResult 在主线程分发
 */
public abstract class BaseTask implements Callable<Object> {
    /**
     * One main-looper Handler shared by all tasks for posting work to the main thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final InitState initState;

    public BaseTask(TaskContext context) {
        this.initState = context.initState;
    }

    public abstract void start();

    public abstract void deliverResult(TaskResult result);
}
