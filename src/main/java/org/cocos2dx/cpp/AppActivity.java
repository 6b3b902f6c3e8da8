/*
 * Cocos2d-x entry activity. It creates and initialises the 4399 channel adapter and the Tencent
 * MSDK and Wandoujia integrations, then forwards lifecycle events, new intents and activity
 * results to them. It publishes itself and the channel in static fields so other code, such as
 * TencentMidas.init, can reach them. Both fields are set in onCreate, so they are null until the
 * activity is first created.
 */
package org.cocos2dx.cpp;

import android.content.Intent;
import android.os.Bundle;

import com.pritatix.sdk.channel.ChannelSdkBase;
import com.pritatix.sdk.channel.m4399.M4399SdkUser;
import com.zenrezo.game.account.TencentMsdk;
import com.zenrezo.game.account.WanDouJiaSDKUtil;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {

    public static AppActivity instance;
    // 4399渠道，供游戏调用
    public static ChannelSdkBase channelSdk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        channelSdk = new M4399SdkUser(this, "m4399");
        channelSdk.init();
        TencentMsdk.initTencent(this);
        WanDouJiaSDKUtil.initSDK(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TencentMsdk.onResume();
        // Resume and pause reach both MSDK and Wandoujia, each after the super call.
        WanDouJiaSDKUtil.doOnResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        TencentMsdk.onPause();
        WanDouJiaSDKUtil.doOnPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        TencentMsdk.onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        TencentMsdk.onStop();
    }

    @Override
    protected void onDestroy() {
        // The integrations are torn down before super.onDestroy, while the activity is still
        // valid.
        TencentMsdk.onDestroy();
        channelSdk.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent goes to MSDK, which handles a wake-up from QQ or WeChat carried in it.
        TencentMsdk.tencentWalkUp(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        TencentMsdk.onActivityResult(requestCode, resultCode, data);
    }
}
