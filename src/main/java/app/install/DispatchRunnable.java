/*
 * Pairs a task with a TaskResult; run() calls the task's deliverResult on whatever thread runs it.
 */
package app.install;

/**
 * 在主线程把结果交给任务
 */
public final class DispatchRunnable implements Runnable {
    public final BaseTask task;
    public final TaskResult result;
    public final int kind;

    public DispatchRunnable(BaseTask task, TaskResult result, int kind) {
        this.task = task;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public void run() {
        task.deliverResult(result);
    }
}
