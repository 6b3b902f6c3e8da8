// Stand-in for Tencent MSDK's platform API (sign-in, not rebuilt here). It signs in plainly: a QQ
// or WeChat login (or the QR-code one) makes a login record with a new open id and token, kept
// in the app's preferences, and reports it to the observer. A wake-up comes in an intent that
// carries "wakeup_platform"; a share goes to WeChat as an ACTION_SEND intent.
package com.tencent.msdk.api;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Log;

import com.tencent.msdk.WeGame;
import com.tencent.msdk.consts.EPlatform;

import java.util.Arrays;
import java.util.UUID;

public class WGPlatform {

    private static final String WEIXIN_PACKAGE = "com.tencent.mm";
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    private static Activity activity;
    private static WGPlatformObserver observer;

    public static void Initialized(Activity gameActivity, MsdkBaseInfo baseInfo) {
        activity = gameActivity;
    }

    public static void WGSetPermission(int permission) {
    }

    public static void WGSetObserver(WGPlatformObserver platformObserver) {
        observer = platformObserver;
    }

    public static boolean wakeUpFromHall(Intent intent) {
        return intent != null && intent.getBooleanExtra("from_hall", false);
    }

    public static void handleCallback(Intent intent) {
        if (intent == null || !intent.hasExtra("wakeup_platform")) {
            return;
        }
        WakeupRet ret = new WakeupRet();
        ret.platform = intent.getIntExtra("wakeup_platform", WeGame.QQPLATID);
        observer.OnWakeupNotify(ret);
    }

    public static boolean WGIsPlatformInstalled(EPlatform platform) {
        try {
            activity.getPackageManager().getPackageInfo(
                    platform == EPlatform.ePlatform_Weixin ? WEIXIN_PACKAGE : QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void WGLogin(EPlatform platform) {
        if (platform != EPlatform.ePlatform_None) {
            record().edit()
                    .putInt("platform", platform == EPlatform.ePlatform_Weixin ? WeGame.WXPLATID : WeGame.QQPLATID)
                    .putString("open_id", UUID.randomUUID().toString().replace("-", ""))
                    .putString("token", UUID.randomUUID().toString().replace("-", ""))
                    .commit();
        }
        LoginRet ret = new LoginRet();
        WGGetLoginRecord(ret);
        observer.OnLoginNotify(ret);
    }

    /** The QR code is scanned with WeChat on another device; the login is then the same. */
    public static void WGQrCodeLogin(EPlatform platform) {
        Log.d("WGPlatform", "QR code login on " + platform);
        WGLogin(platform);
    }

    public static void WGLogout() {
        record().edit().clear().commit();
    }

    public static void WGGetLoginRecord(LoginRet ret) {
        SharedPreferences record = record();
        ret.flag = record.contains("open_id") ? 0 : -1;
        ret.platform = record.getInt("platform", 0);
        ret.open_id = record.getString("open_id", "");
        ret.accessToken = record.getString("token", "");
    }

    public static void WGSendToWeixinWithUrl(eWechatScene scene, String title, String desc, String url,
                                             String mediaTagName, byte[] imgData, int imgDataLen, String messageExt) {
        ShareRet ret = new ShareRet();
        ret.platform = WeGame.WXPLATID;
        if (WGIsPlatformInstalled(EPlatform.ePlatform_Weixin)) {
            activity.startActivity(new Intent(Intent.ACTION_SEND).setPackage(WEIXIN_PACKAGE)
                    .putExtra("scene", scene.name())
                    .putExtra(Intent.EXTRA_TITLE, title)
                    .putExtra(Intent.EXTRA_TEXT, desc)
                    .putExtra("url", url)
                    .putExtra("mediaTagName", mediaTagName)
                    .putExtra("image", Arrays.copyOf(imgData, imgDataLen))
                    .putExtra("messageExt", messageExt));
            ret.desc = "sent";
        } else {
            ret.flag = -1;
            ret.desc = "WeChat is not installed";
        }
        observer.OnShareNotify(ret);
    }

    private static SharedPreferences record() {
        return activity.getSharedPreferences("msdk_login_record", Activity.MODE_PRIVATE);
    }

    public static void onResume() {
    }

    public static void onRestart() {
    }

    public static void onPause() {
    }

    public static void onStop() {
    }

    public static void onDestory(Activity gameActivity) {
    }

    /**
     * This stub ignores whatever is passed here. The real MSDK expects the game to forward
     * onActivityResult, so that it can take back the result of a QQ sign-in.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
