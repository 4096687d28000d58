/*
 * Runs on the dispatch executor: it submits the task to the request executor and blocks for up to
 * the task's timeout. It turns a timeout into code -4 and any other failure into -1, then posts
 * the result to the main thread.
 */
package app.install;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class TimeoutRunner implements Runnable {
    public final TimedInitTask task;

    public TimeoutRunner(TimedInitTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Future future = TaskExecutors.requestExecutor.submit(task);
        TaskResult result;
        try {
            // The same getTimeoutSeconds also limits the latch wait inside call, so one wait that
            // uses the whole budget can leave the outer get to time out.
            result = (TaskResult) future.get(task.getTimeoutSeconds(), TimeUnit.SECONDS);
        } catch (TimeoutException e) {
            // cancel(true) interrupts the worker thread, so a call still blocked on the init latch
            // is woken.
            future.cancel(true);
            result = new TaskResult(2, -4);
            result.message = "request timeout : " + e.getMessage();
        } catch (Exception e) {
            result = new TaskResult(2, -1);
            result.message = "request fail : " + e.getMessage();
        }

        // The result is always delivered through the main handler, whichever path produced it.
        BaseTask.mainHandler.post(new DispatchRunnable(task, result, 3));
    }
}
