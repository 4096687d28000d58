/*
 * A single-method callback that receives a ResultData with no separate error argument.
 */
package app.result;

import model.ResultData;

/**
 * 接收结果数据的监听器
 */
public interface ResultListener {
    void onResult(ResultData value);
}
