/*
 * Result handed to BaseTask.deliverResult; type and code are fixed at construction, while message
 * and data are set afterwards.
 */
package app.install;

/**
 * 任务结果，type 1 为成功（data），其它为失败（code、message）
 */
public final class TaskResult {
    public final int type;
    public final int code;
    public String message;
    public String data;

    public TaskResult(int type, int code) {
        this.type = type;
        this.code = code;
    }
}
