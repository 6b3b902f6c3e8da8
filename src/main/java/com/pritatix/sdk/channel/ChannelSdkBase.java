/*
 * Base for channel SDK adapters. Subclasses implement login, pay, logout, quit and the
 * channel-specific payment, while the base turns a JSON pay string into string parameters, stamps
 * a device-made order number and reports results. Results sent to mHandler are handled on the main
 * looper and forwarded to the stored callback. The pending order Bundle is shared state:
 * generateOrder stores it before doChannelPay, and a later message 5 returns that same Bundle.
 */
package com.pritatix.sdk.channel;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.pritatix.sdk.callback.IPritaTixCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * @描述: 渠道sdk基类。渠道通过 mHandler 回报结果：
 * 5 发货成功，6 支付失败（data 中的 resultMsg），7 已登出，8 已退出
 */
public abstract class ChannelSdkBase {
    protected Activity mActivity;
    protected String mGameName;
    protected String mLoginVerifyUrl;
    protected IPritaTixCallback mIPritaTixCallback;
    /**
     * Holds the last order handed to doChannelPay; each new pay replaces it, so a delivery message
     * reports the most recent order.
     */
    private Bundle mPendingOrder;

    protected Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Codes other than 5 to 8 are ignored. Code 6 reads its reason from the message's data
            // Bundle under resultMsg, and codes 7 and 8 both report success with an empty Bundle.
            switch (msg.what) {
                case 5:
                    mIPritaTixCallback.onSuccess(mPendingOrder);
                    break;
                case 6:
                    mIPritaTixCallback.onFailed(-1, msg.getData().getString("resultMsg"));
                    break;
                case 7:
                case 8:
                    mIPritaTixCallback.onSuccess(new Bundle());
                    break;
            }
        }
    };

    public ChannelSdkBase(Activity context, String operator) {
        mActivity = context;
        // The game name is the app label from the manifest, read through the package manager.
        mGameName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public abstract void init();

    public abstract void doSdkLogin(IPritaTixCallback callback);

    public abstract void doSdkPay(String info, IPritaTixCallback callback);

    public abstract void doSdkLogout(IPritaTixCallback callback);

    public abstract void doSdkQuit(IPritaTixCallback callback);

    public abstract void doChannelPay(Bundle data);

    public abstract void onDestroy();

    protected void loginFailNotify(int code, String msg) {
        mIPritaTixCallback.onFailed(code, msg);
    }

    protected Map<String, Object> getPayParams(String info) {
        return JSON.parseObject(info);
    }

    /**
     * Each value goes through String.valueOf, so the JSON number 650 becomes "650" and a null
     * value becomes "null".
     */
    protected Map<String, String> payFormat(Map<String, Object> payParams) {
        Map<String, String> params = new HashMap<>();
        for (Map.Entry<String, Object> entry : payParams.entrySet()) {
            params.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return params;
    }

    // 在设备上生成订单号 pritatixNo，渠道据此下单
    protected void generateOrder(Map<String, String> params, IChannelPayData payData) {
        Bundle order = payData.onGenerateOrder(params);
        // The order number is a random UUID with its hyphens removed, 32 hex characters. It is
        // written after onGenerateOrder, so it replaces any pritatixNo the subclass put in.
        order.putString("pritatixNo", UUID.randomUUID().toString().replace("-", ""));
        // Stored before doChannelPay, so a delivery message sent during or after the channel
        // payment finds this order.
        mPendingOrder = order;
        doChannelPay(order);
    }

    public interface IChannelPayData {
        Bundle onGenerateOrder(Map<String, String> params);
    }
}
