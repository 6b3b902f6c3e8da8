/*
 * Receives MSDK login, wake-up and share notices and relays them. A login result becomes 1 or 0;
 * it goes to the game's login callback only when a login click is pending, and always to the
 * authorisation handler. A successful wake-up is kept in static fields for later use.
 */
package com.zenrezo.game.account;

import android.app.Activity;
import android.util.Log;

import com.tencent.msdk.WeGame;
import com.tencent.msdk.api.LoginRet;
import com.tencent.msdk.api.ShareRet;
import com.tencent.msdk.api.WGPlatformObserver;
import com.tencent.msdk.api.WakeupRet;
import com.tencent.msdk.consts.EPlatform;

// MSDK 回调
public class MsdkCallback implements WGPlatformObserver {

	public static boolean walkUp = false;// 从QQ或微信拉起，带登录
	public static EPlatform walkUpPlatform = EPlatform.ePlatform_None;

	public MsdkCallback(Activity activity) {
	}

	@Override
	public void OnLoginNotify(LoginRet ret) {
		Log.d("MsdkCallback", "login flag:" + ret.flag + " platform:" + ret.platform);
		TencentMsdk.stopWaiting();
		TencentMsdk.endCountDown();
		// Flag 0 marks success and maps to 1; any other flag maps to 0.
		int result = ret.flag == 0 ? 1 : 0;
		// Any platform other than the WeChat id counts as QQ, loginType 2.
		int loginType = ret.platform == WeGame.WXPLATID ? 1 : 2;
		if (TencentMsdk.clickLogin) {
			// Cleared before reporting, so one click produces one login callback.
			TencentMsdk.clickLogin = false;
			AndroidAccount.doLoginCallback(result);
		}
		TencentMsdk.handleAutorizeCallBack(result, loginType);
	}

	@Override
	public void OnWakeupNotify(WakeupRet ret) {
		Log.d("MsdkCallback", "wakeup flag:" + ret.flag + " platform:" + ret.platform);
		if (ret.flag == 0) {
			walkUp = true;
			// A failed wake-up leaves the earlier values in place.
			walkUpPlatform = ret.platform == WeGame.WXPLATID ? EPlatform.ePlatform_Weixin : EPlatform.ePlatform_QQ;
		}
	}

	@Override
	public void OnShareNotify(ShareRet ret) {
		Log.d("MsdkCallback", "share flag:" + ret.flag + " platform:" + ret.platform + " desc:" + ret.desc);
	}
}
