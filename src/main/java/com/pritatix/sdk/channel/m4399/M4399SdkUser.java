/*
 * Adapts the m4399 single-player operate center to the ChannelSdkBase flow. init reads the debug
 * and orientation settings, locks the activity orientation, then builds the SDK config and
 * registers a recharge listener. The SDK instance in mOpeCenter is shared by doChannelPay and
 * onDestroy. Login is answered with a failure notice, while recharge results, logout and quit are
 * posted to mHandler as messages 5 to 8. doSdkPay supplies the amount and product name to
 * generateOrder, and doChannelPay reads an order id, amount and product name from a Bundle to
 * start the recharge.
 */
package com.pritatix.sdk.channel.m4399;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import cn.m4399.operate.OperateCenterConfig;
import cn.m4399.operate.SingleOperateCenter;
import cn.m4399.recharge.RechargeOrder;

import com.pritatix.sdk.SdkConfigManager;
import com.pritatix.sdk.callback.IPritaTixCallback;
import com.pritatix.sdk.channel.ChannelSdkBase;
import com.pritatix.sdk.util.BaseUtil;
import com.pritatix.sdk.util.PropertiesUtil;

import java.util.Map;

/**
 * @描述: 4399渠道sdk
 */

public class M4399SdkUser extends ChannelSdkBase {
    /**
     * Set only by initSDK and cleared by onDestroy; doChannelPay checks it for null before
     * recharging.
     */
    private SingleOperateCenter mOpeCenter;
    private boolean debugEnabled;
    private String appKey;
    private int screenOrientation;

    public M4399SdkUser(Activity context, String operator) {
        super(context, operator);
    }

    @Override
    public void init() {
        // A property value of exactly "0" turns debug on; any other value leaves it off.
        if("0".equals(PropertiesUtil.getPropertiesValue("debugEnabled"))){
            debugEnabled=true;
        }else{
            debugEnabled=false;
        }
        // Likewise "0" picks landscape and anything else portrait; the same value feeds both the
        // activity and the SDK config.
        if("0".equals(PropertiesUtil.getPropertiesValue("screenOrientation"))){
            screenOrientation= ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }else{
            screenOrientation =ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }

        // Keeps a verify URL already set on the base class and only fills in this path when it is
        // empty.
        if(TextUtils.isEmpty(mLoginVerifyUrl)){
            mLoginVerifyUrl="/terrace/phone_login_verify!verify4399LoginState.action";
        }

        // Applied before initSDK, so the activity already has the orientation the SDK is
        // configured with.
        mActivity.setRequestedOrientation(screenOrientation);

        initSDK();

    }



    private void initSDK() {
        Map<String,Object> channelInfo= SdkConfigManager.getInstanse().getChannelConfig("m4399");
        // String.valueOf turns a missing appKey into the text "null" rather than throwing;
        // channelInfo itself must not be null.
        String gameKey=String.valueOf(channelInfo.get("appKey"));
        mOpeCenter = SingleOperateCenter.getInstance();
        OperateCenterConfig operateCenterConfig = new OperateCenterConfig.Builder(
                mActivity)
                .setDebugEnabled(debugEnabled)
                .setOrientation(screenOrientation)
                .setSupportExcess(true)
                .setGameKey(gameKey)
                .setGameName(mGameName)
                .build();

        SingleOperateCenter.SingleRechargeListener paylistener = new SingleOperateCenter.SingleRechargeListener() {
            @Override
            public void onRechargeFinished(boolean isSuccess,
                                                          String failReason) {
                BaseUtil.logDebugMsg("M4399offline",failReason);
                // Only failures are reported here, as message 6 with failReason under resultMsg.
                if(!isSuccess){
                    Message m = mHandler.obtainMessage();
                    Bundle resultData = new Bundle();
                    resultData.putString("resultMsg", failReason);
                    m.what = 6;
                    m.setData(resultData);
                    mHandler.sendMessage(m);
                }
            }

            @Override
            public boolean notifyDeliverGoods(boolean isDelivered,
                                                           RechargeOrder order) {
                Message m = mHandler.obtainMessage();
                m.what = 5;
                mHandler.sendMessage(m);

                // Returns true after posting message 5, whatever isDelivered says.
                return true;

            }
        };

        mOpeCenter.init(mActivity, paylistener);
    }


    @Override
    public void doSdkLogin(IPritaTixCallback callback) {
        this.mIPritaTixCallback=callback;
        // No account login is done, so every login request is answered with failure code -1.
        loginFailNotify(-1,"单机版无需登录");
    }

    @Override
    public void doSdkPay(String info, IPritaTixCallback callback) {
        this.mIPritaTixCallback=callback;
        Map<String,Object> payParams=getPayParams(info);

        final String amountStr=String.valueOf(payParams.get("amount"));
        final String productName=String.valueOf(payParams.get("productName"));
        // Throws NumberFormatException if amount is missing or not numeric; a fractional amount
        // such as 12.9 becomes 12 in the Bundle.
        final float money = Float.parseFloat(amountStr);

        generateOrder(payFormat(payParams), new ChannelSdkBase.IChannelPayData() {
            @Override
            public Bundle onGenerateOrder(Map<String, String> params) {
                Bundle data=new Bundle();
                data.putInt("amount",(int) money);
                data.putString("productName",productName);
                return data;
            }
        });


    }

    @Override
    public void doSdkLogout(IPritaTixCallback callback) {
        this.mIPritaTixCallback=callback;
        Message msg = mHandler.obtainMessage();
        msg.what = 7;
        mHandler.sendMessage(msg);
    }

    @Override
    public void doSdkQuit(IPritaTixCallback callback) {
        this.mIPritaTixCallback=callback;
        Message msg = mHandler.obtainMessage();
        msg.what = 8;
        mHandler.sendMessage(msg);
    }


    @Override
    public void doChannelPay(Bundle data) {

        String orderId=data.getString("pritatixNo");
        // Integer division: 600 gives 6 and 650 also gives 6, so any amount below 100 becomes 0.
        int amount=data.getInt("amount")/100;
        String productName=data.getString("productName");
        // Catches payments made before initSDK or after onDestroy and reports them through message
        // 6 instead of recharging.
        if(mOpeCenter==null){
            Message msg = mHandler.obtainMessage();
            Bundle resultData = new Bundle();
            resultData.putString("resultMsg", "充值异常，请重启游戏后重试~");
            msg.what = 6;
            msg.setData(resultData);
            mHandler.sendMessage(msg);
            return;
        }

        mOpeCenter.recharge(mActivity, String.valueOf(amount), productName, orderId);



    }


    @Override
    public void onDestroy() {
        // Nulling the field after destroy makes repeat calls do nothing and sends later payments
        // into the null check in doChannelPay.
        if(mOpeCenter!=null){
            mOpeCenter.destroy();
            mOpeCenter=null;
        }
    }
}
