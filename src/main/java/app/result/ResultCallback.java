/*
 * A callback contract that delivers a ResultData together with an ErrorInfo in one call.
 */
package app.result;

import errors.ErrorInfo;

import model.ResultData;

/**
 * 带错误信息的结果回调
 */
public interface ResultCallback {
    void onResultWithError(ResultData result, ErrorInfo error);
}
