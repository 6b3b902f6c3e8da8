// Stand-in for the 4399 operate SDK's single-player centre (billing, not rebuilt here).
// It answers unpaid: a recharge fails and delivers nothing, unless a test's own call to
// payNextRecharge() has made the next one paid.
package cn.m4399.operate;

import android.app.Activity;
import android.util.Log;

import cn.m4399.recharge.RechargeOrder;

public class SingleOperateCenter {

    private static final String TAG = "SingleOperateCenter";
    private static SingleOperateCenter instance;
    private static boolean nextRechargePaid;

    private SingleRechargeListener listener;

    public interface SingleRechargeListener {
        void onRechargeFinished(boolean isSuccess, String failReason);

        boolean notifyDeliverGoods(boolean isDelivered, RechargeOrder order);
    }

    public static synchronized SingleOperateCenter getInstance() {
        if (instance == null) {
            instance = new SingleOperateCenter();
        }
        return instance;
    }

    /** For a test only: the next recharge is paid. */
    public static void payNextRecharge() {
        nextRechargePaid = true;
    }

    public void init(Activity activity, SingleRechargeListener listener) {
        OperateCenterConfig config = OperateCenterConfig.current();
        this.listener = listener;
        Log.i(TAG, "init gameKey=" + config.gameKey + " gameName=" + config.gameName
                + " orientation=" + config.orientation + " debug=" + config.debugEnabled);
    }

    public void recharge(Activity activity, String money, String productName, String orderId) {
        Log.i(TAG, "recharge money=" + money + " product=" + productName + " order=" + orderId);
        if (!nextRechargePaid) {
            listener.onRechargeFinished(false, "unpaid");
            return;
        }
        nextRechargePaid = false;
        listener.notifyDeliverGoods(true, new RechargeOrder());
        listener.onRechargeFinished(true, "paid");
    }

    public void destroy() {
        listener = null;
        instance = null;
    }
}
