/*
 * Lazy singleton that initialises Midas payment from the stored MSDK login. The open id and access
 * token come from that record, and the session fields depend on the platform. Call init after a
 * login, because it reads TencentMsdk.getLocalData and AppActivity.instance.
 */
package com.zenrezo.game.pay;

import com.tencent.midas.api.APMidasGameRequest;
import com.tencent.midas.api.APMidasPayAPI;
import com.tencent.msdk.WeGame;
import com.tencent.msdk.api.LoginRet;
import com.zenrezo.game.account.TencentMsdk;

import org.cocos2dx.cpp.AppActivity;

// 米大师支付，登录成功后用登录信息初始化
public class TencentMidas {

	private static final String OFFER_ID = "YOUR_OFFER_ID";
	private static TencentMidas instance;

	public static synchronized TencentMidas getInstanse() {
		if (instance == null) {
			instance = new TencentMidas();
		}
		return instance;
	}

	public void init() {
		LoginRet lr = TencentMsdk.getLocalData();
		APMidasGameRequest request = new APMidasGameRequest();
		request.offerId = OFFER_ID;
		request.openId = lr.open_id;
		request.openKey = lr.getAccessToken();
		// WeChat logins use the wc_actoken session type; every other platform, QQ included, uses
		// kp_actoken.
		if (lr.platform == WeGame.WXPLATID) {
			request.sessionId = "hy_gameid";
			request.sessionType = "wc_actoken";
		} else {
			request.sessionId = "openid";
			request.sessionType = "kp_actoken";
		}
		request.zoneId = "1";
		APMidasPayAPI.init(AppActivity.instance, request);
	}
}
