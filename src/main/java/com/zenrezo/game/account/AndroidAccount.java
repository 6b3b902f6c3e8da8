/*
 * Passes account results from Java to native game code. Each do method queues its native call on
 * the Cocos2d-x GL thread through the surface view and logs the values there first, so native code
 * receives them on that thread.
 */
package com.zenrezo.game.account;

import android.util.Log;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class AndroidAccount {

	public static native void loginCallback(int ret);

	public static native void authCallback(int ret, int loginType);

	// 登录结果回调给游戏：1 成功，0 失败或取消
	public static void doLoginCallback(final int ret) {
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
			@Override
			public void run() {
				Log.d("AndroidAccount", "login callback ret:" + ret);
				loginCallback(ret);
			}
		});
	}

	// 授权结果回调给游戏：loginType 1 微信，2 QQ
	public static void doAuthCallback(final int ret, final int loginType) {
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
			@Override
			public void run() {
				Log.d("AndroidAccount", "auth callback ret:" + ret + " loginType:" + loginType);
				authCallback(ret, loginType);
			}
		});
	}
}
