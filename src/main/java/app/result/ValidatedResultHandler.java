/*
 * Filters onResultWithError so subclasses see only error-free results that carry text: a null
 * error plus a non-null result whose message or detail is non-empty reaches handleResult, and
 * every other call is dropped silently.
 */
package app.result;

import android.text.TextUtils;

import errors.ErrorInfo;

import model.ResultData;

public abstract class ValidatedResultHandler implements ResultCallback {

    @Override
    public final void onResultWithError(ResultData result, ErrorInfo error) {
        if (error == null) {
            // 两个字段至少有一个非空才算有效
            if (result != null && !(TextUtils.isEmpty(result.message) && TextUtils.isEmpty(result.detail))) {
                handleResult(result);
            }
        }
    }

    /**
     * 只有在没有错误且有有效 ResultData 时才会调用
     */
    public abstract void handleResult(ResultData data);
}
