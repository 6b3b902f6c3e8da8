/*
 * Callback with two outcomes: success with a result Bundle, or failure with a code and a message.
 */
package com.pritatix.sdk.callback;

import android.os.Bundle;

/**
 * @描述: 渠道sdk调用结果回调，游戏每次调用时传入
 */
public interface IPritaTixCallback {
    void onSuccess(Bundle data);

    void onFailed(int code, String msg);
}
