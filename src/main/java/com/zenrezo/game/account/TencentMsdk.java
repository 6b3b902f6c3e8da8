/*
 * Wraps the Tencent MSDK platform for the game: static methods set up the SDK, start a login or
 * check the saved login record, show a modal progress dialog while waiting, and pass lifecycle
 * events to WGPlatform. Each login call pairs startWaiting with a 30-second countdown, and if
 * nothing cancels it first, the timer task closes the dialog and runs judgeAutorize. judgeAutorize
 * reads the saved record and reports through handleAutorizeCallBack to AndroidAccount. openID and
 * token are refreshed from the record on every getLocalData call. requestXinyue runs a VIP query
 * on a background thread and hands isVIP and level to native code on the GL thread.
 */
package com.zenrezo.game.account;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.zenrezo.game.pay.TencentMidas;
import com.zenrezo.game.util.Util;
import com.tencent.msdk.WeGame;
import com.tencent.msdk.api.LoginRet;
import com.tencent.msdk.api.MsdkBaseInfo;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.msdk.api.eWechatScene;
import com.tencent.msdk.consts.EPlatform;
import com.tencent.msdk.tools.CommonUtil;
import com.tencent.msdk.tools.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONArray;
import org.json.JSONObject;

public class TencentMsdk {

	/**
	 * Set by initTencent; startWaiting builds its dialog on it and tencentWalkUp logs its intent,
	 * so initTencent must run before either of them.
	 */
	private static Activity		mActivity				= null;
	/**
	 * Read and replaced only inside runnables posted to the main looper.
	 */
	private static ProgressDialog mAutoLoginWaitingDlg = null;
    /**
     * One shared Timer thread runs every countdown; countDownTask holds the pending task so
     * endCountDown can cancel it.
     */
    private static final Timer timer = new Timer();
    private static TimerTask countDownTask = null;

	public static boolean clickLogin = false;// 点击了登录按钮
	/**
	 * Set by isAutorize; handleAutorizeCallBack forwards to AndroidAccount only while this is true
	 * and clears it, so one authorize request yields at most one doAuthCallback.
	 */
	public static boolean clickAutorize = false;// 点击了授权按钮

	public static String openID = "";// 用户id
	public static String token = "";
	public static String qqAppId = "YOUR_QQ_APP_ID";// qq的appid
	public static String qqAppKey = "YOUR_QQ_APP_KEY";// qq的key
	public static String wxAppId = "YOUR_WX_APP_ID";// 微信的appid
	public static String wxAppKey = "YOUR_WX_APP_KEY";// 微信的key
	public static String msdkKey = "YOUR_MSDK_KEY";
	public static String profileUrl = "http://msdktest.qq.com/profile/";// 心悦查询的服务器

	public static native void requestXinyueCallback(int isVIP, int level);
	
	/**
	 * ret 1 means a usable login record and first starts the Midas payment setup; loginType is 1
	 * for WeChat and 2 for QQ in the callers here.
	 */
	public static void handleAutorizeCallBack(int ret, int loginType) {

		if (ret == 1) {
			TencentMidas.getInstanse().init();
		}
		if (TencentMsdk.clickAutorize) {
			TencentMsdk.clickAutorize = false;
			AndroidAccount.doAuthCallback(ret, loginType);
		}
	}

	// 用本地登录信息，快速登录(无需输入用户名、密码，仅用于登录过的用户使用)
	public static void LoginWithLocalInfo() {
		startWaiting("自动登录中...");
		// The countdown starts before the SDK call, so a login that never answers still ends in
		// judgeAutorize after 30 seconds.
		startCountDown(30);
		WGPlatform.WGLogin(EPlatform.ePlatform_None);
		MsdkCallback.walkUp = false;
	}

	// 自动登陆
	public static void autoLogin() {
		startWaiting("自动登录中...");
		startCountDown(30);
		Log.e("", "MSDK 自动登录");
		// When the shared walkUp flag is set, a full login on walkUpPlatform replaces the
		// record-based login; the flag is cleared afterwards so it applies only once.
		if (MsdkCallback.walkUp) {
			login(MsdkCallback.walkUpPlatform);
		} else {
			WGPlatform.WGLogin(EPlatform.ePlatform_None);
		}
		MsdkCallback.walkUp = false;
	}

	// MSGK登录
	public static void login(EPlatform platform) {

		MsdkCallback.walkUp = false;
		// Logging out first also queues a stopWaiting post ahead of the startWaiting post, so the
		// new dialog is the one left showing.
		logOut();
		startWaiting("登录中...");
		startCountDown(30);
		clickLogin = true;
		System.err.println("MSDK  login  platform=" + platform);
		// WeChat without its app installed falls back to QR code login; every other case uses the
		// normal login.
		if (platform == EPlatform.ePlatform_Weixin && !WGPlatform.WGIsPlatformInstalled(platform))// 调用二维码登录
			WGPlatform.WGQrCodeLogin(platform);
		else// 调用普通登录
			WGPlatform.WGLogin(platform);
	}

	// MSDK退出登录
	public static void logOut() {

		System.err.println("MSDK  logOut .............");
		stopWaiting();
		WGPlatform.WGLogout();
		// Re-reading the record refreshes openID and token after logout.
		getLocalData();
	}

	// 判断是否已经登录
	public static boolean isLogin() {

		LoginRet lr = getLocalData();
		// Flag 0 and flag 2005 both count as logged in, the same test used by isAutorize,
		// judgeAutorize and getPlayerId.
		if (lr.flag == 0 || lr.flag == 2005) {
			return true;
		}
		return false;
	}

	// 游客授权使用：游客授权首先尝试自动登陆，登陆失败继续游客授权流程
	public static void isAutorize() {

		System.err.println("MSDK  isAutorize .............");
		clickAutorize = true;
		LoginRet lr = getLocalData();
		// A valid WeChat or QQ record reports success at once; a valid record on another platform,
		// or no valid record, falls back to autoLogin, whose timeout later reports through
		// judgeAutorize.
		if (lr.flag == 0 || lr.flag == 2005) {
			int ret = 1;// 游客登录成功
			int loginType = 0;
			if (lr.platform == WeGame.WXPLATID) {// 记录上次登录平台微信
				loginType = 1;
			} else if (lr.platform == WeGame.QQPLATID) {// 记录上次登录平台QQ
				loginType = 2;
			} else {
				autoLogin();// 自动登录
				MsdkCallback.walkUp = false;
				return;
			}
			handleAutorizeCallBack(ret, loginType);
		} else {
			System.err.println("MSDK  isAutorize autologon .............");
			autoLogin();// 自动登录
		}
		MsdkCallback.walkUp = false;
	}

	// 检测是否有登录记录(这个可以用于判断是否已登录)
	public static void judgeAutorize() {

		LoginRet lr = getLocalData();
		if (lr.flag == 0 || lr.flag == 2005) {
			int ret = 1;
			int loginType = 0;
			if (lr.platform == WeGame.WXPLATID) {
				loginType = 1;
			} else if (lr.platform == WeGame.QQPLATID) {
				loginType = 2;
			} else {
				// A valid record on any other platform is still reported as a failure, with
				// loginType 1.
				ret = 0;
				loginType = 1;
			}
			handleAutorizeCallBack(ret, loginType);
		} else {
			handleAutorizeCallBack(0, 1);
		}
	}

	// 获得用户ID
	public static String getPlayerId() {

		LoginRet lr = getLocalData();
		System.err.println("MSDK  getPlayerId  falg="+lr.flag+"  openid="+lr.open_id);
		if (lr.flag == 0|| lr.flag == 2005) {
			return lr.open_id;
		} else {
			return "";
		}
	}

	// MSDK微信邀请好友
	public static void shareSend(String content,String link) {

		// The title, tag and extension strings are fixed; only the description and link come from
		// the caller, and the message goes to the WeChat timeline scene.
		String title = "title";
		String desc = content;
		String mediaTagName = "MSG_INVITE";
		String messageExt = "message Ext";
		
		AssetManager assetManager = AppActivity.instance.getResources().getAssets();
		byte[] imgData = null;
		try {
			
			InputStream icon = assetManager.open("weixin_icon.png");
			Bitmap img = BitmapFactory.decodeStream(icon);
			icon.close();
			imgData = CommonUtil.bitmap2Bytes(img);
		} catch (IOException e) {
			// An IOException leaves imgData null, and then nothing is sent.
			e.printStackTrace();
		}

		if (imgData != null)
			WGPlatform.WGSendToWeixinWithUrl(eWechatScene.WechatScene_Timeline, title, desc, link, mediaTagName, imgData, imgData.length, messageExt);
	}


	// 等待条
	public static void startWaiting(String strHint) {

		System.err.println("MSDK  startWaiting  start");
		// The dialog must be created on the UI thread, so the work is posted to the main looper; a
		// dialog still showing is dismissed first so only one exists.
		Handler hand = new Handler(Looper.getMainLooper());
		hand.post(new Runnable() {

			public void run() {

				// 在主线程中执行的代码
				if (mAutoLoginWaitingDlg != null && mAutoLoginWaitingDlg.isShowing()) {
					mAutoLoginWaitingDlg.dismiss();
					mAutoLoginWaitingDlg = null;
				}
				System.err.println("MSDK  startWaiting will run");
				mAutoLoginWaitingDlg = new ProgressDialog(mActivity);
				mAutoLoginWaitingDlg.setCanceledOnTouchOutside(false);
				mAutoLoginWaitingDlg.setMessage(strHint);
				mAutoLoginWaitingDlg.show();
			}
		});

	}

	//MSDK结束等待
	public static void stopWaiting() {
		System.err.println("MSDK stopWaiting");
		Handler hand = new Handler(Looper.getMainLooper());
		hand.post(new Runnable() {

			public void run() {

				// 在主线程中执行的代码
				if (null != mAutoLoginWaitingDlg && mAutoLoginWaitingDlg.isShowing()) {
					mAutoLoginWaitingDlg.dismiss();
					mAutoLoginWaitingDlg = null;
				}
			}
		});

	}

	//MSDK开启倒计时
	public static void startCountDown(int earlySecond) {

		System.err.println("MSDK startCountDown  start");
		// Cancelling the previous task first keeps at most one countdown pending, so repeated
		// logins restart the window rather than stacking timeouts.
		endCountDown();
		try {
			countDownTask = new TimerTask() {

				public void run() {

					System.err.println("MSDK startCountDown  end");
					stopWaiting();
					endCountDown();
					// On expiry the saved login record decides the result, whatever MSDK has
					// stored by then.
					judgeAutorize();
				}
			};
			// earlySecond is in seconds; for example 30 becomes a 30000 ms delay.
			timer.schedule(countDownTask, earlySecond * 1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//MSDK结束倒计时
	public static void endCountDown() {
		if (countDownTask != null)
			countDownTask.cancel();
		// purge drops cancelled tasks from the timer queue.
		timer.purge();
	}

    //腾讯MSDK初始化
	public static void initTencent(Activity activity) {
		
		mActivity = activity;
		MsdkBaseInfo baseInfo = new MsdkBaseInfo();
		baseInfo.qqAppId = qqAppId;
		baseInfo.qqAppKey = qqAppKey;
		baseInfo.wxAppId = wxAppId;
		baseInfo.msdkKey = msdkKey;
		baseInfo.offerId = "YOUR_OFFER_ID";
		WGPlatform.Initialized(mActivity, baseInfo);
		// 设置授权权限
		WGPlatform.WGSetPermission(16777215);
		// 设置回调(要先设置回调后进行游戏逻辑)
		WGPlatform.WGSetObserver(new MsdkCallback(mActivity)); 

		// The launching intent is handled last, after the observer is registered.
		tencentWalkUp(mActivity.getIntent());
	}

	/**
	 * An intent from the platform hall is only logged; any other intent goes to handleCallback for
	 * MSDK redirects.
	 */
	public static void tencentWalkUp(Intent intent) {

		if (WGPlatform.wakeUpFromHall(intent)) {
			Logger.d("MSDK LoginPlatform is Hall");
			Logger.d(mActivity.getIntent());
		} else {
			Logger.d("MSDK LoginPlatform is not Hall");
			Logger.d(mActivity.getIntent());
			// MSDK跳转处理
			WGPlatform.handleCallback(intent);
		}
	}

	/**
	 * Fills a fresh LoginRet from the saved record and mirrors open_id and the access token into
	 * the static fields; every login check in this class goes through it.
	 */
	public static LoginRet getLocalData() {
		LoginRet lr = new LoginRet();
		WGPlatform.WGGetLoginRecord(lr);
		openID = lr.open_id;
		token = lr.getAccessToken();
		System.out.println(" MSDK= getLocalData openId=" + openID+ " flag" + lr.flag);
		return lr;
	}

	public static void onResume() {
		WGPlatform.onResume();
	}

	public static void onRestart() {
		WGPlatform.onRestart();
	}

	public static void onPause() {
		WGPlatform.onPause();
	}

	public static void onStop() {
		WGPlatform.onStop();
	}

	public static void onDestroy() {
		WGPlatform.onDestory(mActivity);
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		WGPlatform.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Each failure path, whether not logged in, a non-OK HTTP status, a nonzero ret, no list entry
	 * with flag 64 or any exception, reports (0, -1).
	 */
	public static void requestXinyue(){
		
		final LoginRet lr = new LoginRet();
		WGPlatform.WGGetLoginRecord(lr);
		openID = lr.open_id;
		token = lr.getAccessToken();
		System.out.println(" MSDK= getLocalData openId=" + openID+ " flag" + lr.flag);
		// isLogin reads the login record a second time for its check.
		if (isLogin()) {
			final int platform =lr.platform;
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// Seconds since the epoch; sig is the MD5 of qqAppKey followed by this
						// number, so key abc with timestamp 100 hashes the string abc100.
						int timestamp = (int) (System.currentTimeMillis() / 1000);
						String suffixURL = "load_vip/";
						// WeChat and unknown platforms use load_vip/; QQ uses query_vip/.
						if (platform==WeGame.WXPLATID) 
							suffixURL = "load_vip/";	// 微信使用load_vip
						else if (platform==WeGame.QQPLATID) 
							suffixURL = "query_vip/";	//qq平台使用query_vip
						
						String pathUrl = profileUrl+suffixURL+"?timestamp=" +timestamp+"&appid="+qqAppId+"&sig="
								+Util.string2MD5(qqAppKey+""+timestamp)+ "&openid=" + openID + "&vip=64&encode=1";
						System.out.println("pathUrl:  " + pathUrl);
						// 创建连接
						URL url = new URL(pathUrl);
						HttpURLConnection httpConn = (HttpURLConnection) url.openConnection();
						httpConn.setConnectTimeout(15000);
						httpConn.setDoOutput(true);
						httpConn.setDoInput(true);
						httpConn.setUseCaches(false); // 不允许使用缓存
						httpConn.setRequestMethod("POST");
						HashMap<String, Object> jsonMap =new HashMap<String, Object>();
						// The body differs by platform: WeChat sends wxAppid and login 1, QQ sends
						// appid and accessToken, and any other platform sends an empty JSON
						// object.
						if (platform==WeGame.WXPLATID) {
							jsonMap.put("wxAppid", wxAppId);//微信登录appid
							jsonMap.put("openid", openID);
							jsonMap.put("vip", 64);
							jsonMap.put("login", 1);
						} else if (platform==WeGame.QQPLATID) {
							jsonMap.put("appid", qqAppId);// qq登录appi
							jsonMap.put("openid", openID);
							jsonMap.put("vip", 64);
							jsonMap.put("accessToken", token);// Qq登录才有
						} 
						String requestString = JSON.toJSONString(jsonMap);
						byte[] requestStringBytes = requestString.getBytes("UTF-8");
						httpConn.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
						httpConn.setRequestProperty("Content-length", "" + requestStringBytes.length);
						// 发送请求数据
						OutputStream outputStream = httpConn.getOutputStream();
						outputStream.write(requestStringBytes);
						outputStream.close();
						// 接收响应数据我这边仅仅接受了访问正常的数据
						int responseCode = httpConn.getResponseCode();
						if (HttpURLConnection.HTTP_OK == responseCode) {
							StringBuffer sb = new StringBuffer();
							String readLine;
							BufferedReader responseReader = new BufferedReader(
									new InputStreamReader(httpConn.getInputStream(), "utf-8"));
							while ((readLine = responseReader.readLine()) != null) {
								sb.append(readLine).append("\n");
							}
							responseReader.close();
							System.out.println("MSDK=  sb.toString():" + sb.toString());

							JSONObject jsonMapResponse=new JSONObject(sb.toString());
							
							// The casts expect integer fields; any other shape throws and ends in
							// the catch, which reports (0, -1).
							Integer retcode = (Integer) jsonMapResponse.get("ret");
							
							if(retcode.intValue()!=0){
								nativeRequestXinyueCallback(0, -1);
								return;
							}
							
							JSONArray arr = (JSONArray) jsonMapResponse.get("lists");
		                    // Only the first entry whose flag is 64, matching the vip=64
		                    // requested, is used.
		                    for(int i = 0 ;i < arr.length();i++ ){
		                        JSONObject obj = (JSONObject)arr.get(i);
		                        Integer flag = (Integer) obj.get("flag");
		                        if(flag.intValue() == 64){
		                            Integer level = (Integer) obj.get("level");
		                            Integer isvip = (Integer) obj.get("isvip");
		                            System.out.println("MSDK=   level  "+level.intValue()+" isvip: "+isvip);
		                            nativeRequestXinyueCallback(isvip, level);
		                            return;
		                        }
		                    }
		                    nativeRequestXinyueCallback(0, -1);
						}else{
							System.out.println("MSDK=  responseCode:"+responseCode);
							nativeRequestXinyueCallback(0, -1);
						}
						
					} catch (Exception ex) {
						nativeRequestXinyueCallback(0, -1);
						System.out.println("MSDK=  Exception:" + ex.getMessage());
						ex.printStackTrace();
					}
				}
			}).start();
		}else{
			nativeRequestXinyueCallback(0, -1);
		}
		
	}
	
	public static void JNI_requestXinyue() {
		Log.d("TencentMsdk", "request xinyue");
		requestXinyue();
	}
	
	public static void nativeRequestXinyueCallback(final int isVIP, final int level) {
		// queueEvent runs the native callback on the cocos2d-x GL thread rather than on the
		// network thread.
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
			@Override
			public void run() {
				Log.d("TencentMsdk", "request xinyue callback isVIP:" + isVIP + "level:" + level);
				requestXinyueCallback(isVIP, level);
			}
		});
	}

}
