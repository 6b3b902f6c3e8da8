/*
 * Robolectric tests for the 4399 channel adapter that AppActivity creates, driven through the
 * ChannelSdkBase API. The callback records the last success Bundle and the last failure text. Each
 * test launches the game afresh. SingleOperateCenter log lines show what each recharge received,
 * and idle runs queued main-thread messages so that results arrive.
 */
package com.pritatix.sdk.channel.m4399;

import static org.cocos2dx.cpp.Game.idle;
import static org.cocos2dx.cpp.Game.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import cn.m4399.operate.SingleOperateCenter;

import com.pritatix.sdk.callback.IPritaTixCallback;
import com.pritatix.sdk.channel.ChannelSdkBase;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.Game;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class M4399SdkUserTest {

    private static final String PAY_INFO = "{\"amount\":\"650\",\"productName\":\"60钻石\"}";

    private ActivityController<AppActivity> controller;
    private ChannelSdkBase channel;
    private Bundle success;
    private String failure;

    private final IPritaTixCallback callback = new IPritaTixCallback() {
        @Override
        public void onSuccess(Bundle data) {
            success = data;
        }

        @Override
        public void onFailed(int code, String msg) {
            failure = code + " " + msg;
        }
    };

    @Before
    public void launch() {
        controller = Game.launch(null);
        channel = AppActivity.channelSdk;
    }

    @Test
    public void loginFailsInTheStandaloneEdition() {
        channel.doSdkLogin(callback);

        // Login fails at once, with no idle needed.
        assertEquals("-1 单机版无需登录", failure);
    }

    @Test
    public void payRechargesWholeYuanAndSucceedsOnlyOnDelivery() {
        channel.doSdkPay(PAY_INFO, callback);
        idle();
        String unpaid = logs("SingleOperateCenter").get(1);
        // Log entry 0 is the init, so entry 1 is the first recharge. An amount of 650 becomes
        // money=6: divided by 100, with the remainder dropped.
        assertTrue(unpaid, unpaid.startsWith("recharge money=6 product=60钻石 order="));
        assertNull(success);
        // The unpaid recharge reports failure with code -1 and its reason, and no delivery.
        assertEquals("-1 unpaid", failure);

        // Makes the next recharge paid, so it delivers and succeeds.
        SingleOperateCenter.payNextRecharge();
        channel.doSdkPay(PAY_INFO, callback);
        idle();

        String paid = logs("SingleOperateCenter").get(2);
        // The success Bundle is the pending order, carrying the generated order number that the
        // recharge log shows.
        assertEquals("recharge money=6 product=60钻石 order=" + success.getString("pritatixNo"), paid);
        // Each pay generates a fresh order number, so the two log lines differ.
        assertNotEquals(unpaid, paid);
        // The amount comes back as an int, even though the JSON string gave it as text.
        assertEquals(650, success.getInt("amount"));
        assertEquals("60钻石", success.getString("productName"));
    }

    @Test
    public void payWithoutAmountThrows() {
        // A missing amount throws straight to the caller, not through the callback.
        assertThrows(NumberFormatException.class, () -> channel.doSdkPay("{\"productName\":\"60钻石\"}", callback));
    }

    @Test
    public void payAfterDestroyAsksForRestart() {
        // Destroying the activity runs channelSdk.onDestroy.
        controller.pause().stop().destroy();

        channel.doSdkPay(PAY_INFO, callback);
        idle();

        assertEquals("-1 充值异常，请重启游戏后重试~", failure);
        // Only the init line is logged, so the pay failed before any recharge.
        assertEquals(1, logs("SingleOperateCenter").size());
    }

    @Test
    public void logoutAndQuitSucceed() {
        channel.doSdkLogout(callback);
        // The logout result arrives through the main-thread handler, so idle must run before the
        // check.
        idle();
        assertEquals(0, success.size());

        // Cleared so that the quit check cannot pass on the logout's Bundle.
        success = null;
        channel.doSdkQuit(callback);
        idle();
        assertEquals(0, success.size());
    }
}
