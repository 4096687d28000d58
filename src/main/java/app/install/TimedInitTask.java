/*
 * Base class for requests that must wait for SDK initialization. start hands the task to
 * TimeoutRunner on the dispatch executor, which runs call on the request executor under a timeout.
 * call waits for init, turns the final InitState status into a TaskResult, and deliverResult sends
 * that to onSuccess or onFailure. Subclasses supply the timeout, the log tag, the request and the
 * callbacks.
 */
package app.install;

import android.text.TextUtils;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 耗时任务
 */
public abstract class TimedInitTask extends BaseTask {
    public TimedInitTask(TaskContext context) {
        super(context);
    }
    public abstract int getTimeoutSeconds();
    public abstract String getLogTag();
    public void logRequest() {
        RequestLog.log(getLogTag());
    }
    public abstract TaskResult doRequest();
    public abstract void onSuccess(String json);
    public abstract void onFailure(int errorCode, String msg);
    //加载渠道信息
    public static channel.ResultData parseChannelInfo(String raw) throws JSONException {
        channel.ResultData data = new channel.ResultData();
        if (TextUtils.isEmpty(raw)) {
            return data;
        }
        JSONObject jsonObject = new JSONObject(raw);
        if (jsonObject.has("channelCode")) {
            data.channelCode = jsonObject.optString("channelCode");
        }
        if (jsonObject.has("bind")) {
            data.bind = jsonObject.optString("bind");
        }
        return data;
    }
    @Override
    public final void start() {
        TaskExecutors.dispatchExecutor.execute(new TimeoutRunner(this));
    }
    @Override
    public final Object call() throws Exception {
        logRequest();
        InitState state = initState;
        String tag = getLogTag();
        long timeout = getTimeoutSeconds();
        IdProvider initial = state.state;
        // 未完成初始化时等待
        if (initial == null || state.state == IdProvider.READY || state.state == IdProvider.WAITING) {
            state.pendingQueue.offer(state.lock);
            try {
                state.initLatch.await(timeout, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                log.Logger.log("%s awaitInit interrupted", tag);
            }
        }
        InitState current = initState;
        TaskResult result;
        // Any status other than TIMEOUT or NONE, including READY, WAITING and ERROR, yields the
        // retry result with code -4. TIMEOUT yields -12 with the saved init message, and only NONE
        // runs doRequest.
        if (!((current.state == IdProvider.TIMEOUT ||
                current.state == IdProvider.NONE))) {
            result = new TaskResult(2, -4);
            result.message = "超时返回，请重试";
        } else if (!(initState.state == IdProvider.NONE)) {
            //读取初始化错误信息
            String savedError = KeyValueStore.get("FM_init_msg");
            result = new TaskResult(2, -12);
            result.message = "初始化时错误：" + savedError;
        } else {
            result = doRequest();
        }
        return result;
    }
    @Override
    public final void deliverResult(TaskResult result) {
        // Type 1 carries the JSON in data; every other type is treated as failure with its code
        // and message.
        if (result.type == 1) {
            onSuccess(result.data);
        } else {
            onFailure(result.code, result.message);
        }
    }

}
