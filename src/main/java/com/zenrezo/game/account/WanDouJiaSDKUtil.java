/*
 * Connects the game to the Wandoujia games SDK. As the Application, it sets up the plugin before
 * the base context attaches and builds the API object in onCreate, while static methods let game
 * code set it up again, log in, log out and pass on resume and pause. Results go to
 * AndroidAccount.doLoginCallback with 1 for a logged-in player and 0 for a cancel or a logout, and
 * a successful login stores the player's id in userId. Every static method uses the shared
 * wandouGamesApi, so onCreate or initSDK must run first.
 */
package com.zenrezo.game.account;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.wandoujia.mariosdk.plugin.api.api.WandouGamesApi;
import com.wandoujia.mariosdk.plugin.api.model.callback.OnLoginFinishedListener;
import com.wandoujia.mariosdk.plugin.api.model.callback.OnLogoutFinishedListener;
import com.wandoujia.mariosdk.plugin.api.model.model.LoginFinishType;
import com.wandoujia.mariosdk.plugin.api.model.model.LogoutFinishType;
import com.wandoujia.mariosdk.plugin.api.model.model.UnverifiedPlayer;

import org.cocos2dx.cpp.AppActivity;

public class WanDouJiaSDKUtil extends Application {

    private static WandouGamesApi wandouGamesApi;
    private static final String TAG = "WanDouJiaSDKUtil";

    //请替换成商家自己对应的appkey和加密key
    private static final long APP_KEY = 0L;
    private static final String SECURITY_KEY = "YOUR_SECURITY_KEY";

    /**
     * Stays "0" until a login succeeds; logout does not reset it.
     */
    public static String userId = "0";
    public static WandouGamesApi getWandouGamesApi() {
        return wandouGamesApi;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Plugin setup runs before super.attachBaseContext.
        WandouGamesApi.initPlugin(base,APP_KEY,SECURITY_KEY);
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        // Built from AppActivity.instance, which must already exist when onCreate runs.
        wandouGamesApi = new WandouGamesApi.Builder(AppActivity.instance, APP_KEY, SECURITY_KEY).create();
        wandouGamesApi.setLogEnabled(true);
        super.onCreate();
    }

    public static void initSDK(Context context){
    	// Replaces any API object built in onCreate and initializes it with the activity.
    	wandouGamesApi = new WandouGamesApi.Builder(AppActivity.instance, APP_KEY, SECURITY_KEY).create();
    	wandouGamesApi.init(AppActivity.instance);
    	WandouGamesApi.initPlugin(AppActivity.instance,APP_KEY,SECURITY_KEY);
    }
    
    public static void login(int channel){
    	wandouGamesApi.login(new OnLoginFinishedListener() {
            @Override
            public void onLoginFinished(LoginFinishType loginFinishType, UnverifiedPlayer unverifiedPlayer) {
            	// Every finish type other than CANCEL is treated as success and reads the player
            	// id.
            	if(loginFinishType == LoginFinishType.CANCEL){
        			AndroidAccount.doLoginCallback(0);
        		}else{
					userId = unverifiedPlayer.getId();
					AndroidAccount.doLoginCallback(1);
        			Log.d(TAG, "WanDouJiaSDKUtildid login in with user id " + userId);
        		}
            }
        });
    }
    public static void logOut(){
    	wandouGamesApi.logout(new OnLogoutFinishedListener() {
			
			@Override
			public void onLoginFinished(LogoutFinishType logoutFinishType) {
				AndroidAccount.doLoginCallback(0);
			}
		});
    }
    
    public static void clickExit(Activity context){

    }
    
    public static void doOnResume(){
    	wandouGamesApi.onResume(AppActivity.instance);
	}
    
    public static void doOnPause() {
    	 wandouGamesApi.onPause(AppActivity.instance);
	}
        
}
