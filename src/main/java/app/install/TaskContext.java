/*
 * Carries the InitState that each BaseTask copies in its constructor.
 */
package app.install;

/**
 * 任务运行环境
 */
public final class TaskContext {
    public final InitState initState;

    public TaskContext(InitState initState) {
        this.initState = initState;
    }
}
