// Stand-in for the Wandoujia games SDK (sign-in, not rebuilt here). It logs each call under the
// tag "WandouGamesApi"; login signs in a player with a new id, or reports CANCEL where a test's own
// call to cancelNextLogin() asked for that.
package com.wandoujia.mariosdk.plugin.api.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.wandoujia.mariosdk.plugin.api.model.callback.OnLoginFinishedListener;
import com.wandoujia.mariosdk.plugin.api.model.callback.OnLogoutFinishedListener;
import com.wandoujia.mariosdk.plugin.api.model.model.LoginFinishType;
import com.wandoujia.mariosdk.plugin.api.model.model.LogoutFinishType;
import com.wandoujia.mariosdk.plugin.api.model.model.UnverifiedPlayer;

import java.util.UUID;

public class WandouGamesApi {

    private static final String TAG = "WandouGamesApi";
    private static boolean cancelNextLogin;

    private WandouGamesApi() {
    }

    public static void initPlugin(Context context, long appKey, String securityKey) {
        Log.d(TAG, "initPlugin appKey=" + appKey);
    }

    /** For a test only: the next login is cancelled. */
    public static void cancelNextLogin() {
        cancelNextLogin = true;
    }

    public static class Builder {
        public Builder(Context context, long appKey, String securityKey) {
        }

        public WandouGamesApi create() {
            Log.d(TAG, "create");
            return new WandouGamesApi();
        }
    }

    public void setLogEnabled(boolean enabled) {
        Log.d(TAG, "setLogEnabled " + enabled);
    }

    public void init(Activity activity) {
        Log.d(TAG, "init " + activity);
    }

    public void login(OnLoginFinishedListener listener) {
        if (cancelNextLogin) {
            cancelNextLogin = false;
            listener.onLoginFinished(LoginFinishType.CANCEL, null);
        } else {
            listener.onLoginFinished(LoginFinishType.LOGIN, new UnverifiedPlayer(UUID.randomUUID().toString()));
        }
    }

    public void logout(OnLogoutFinishedListener listener) {
        listener.onLoginFinished(LogoutFinishType.LOGOUT);
    }

    public void onResume(Activity activity) {
        Log.d(TAG, "onResume " + activity);
    }

    public void onPause(Activity activity) {
        Log.d(TAG, "onPause " + activity);
    }
}
