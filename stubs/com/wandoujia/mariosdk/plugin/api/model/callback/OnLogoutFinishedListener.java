// Stand-in for the Wandoujia SDK's logout listener (sign-in, not rebuilt here); its one method is
// named onLoginFinished, as the game's code calls it.
package com.wandoujia.mariosdk.plugin.api.model.callback;

import com.wandoujia.mariosdk.plugin.api.model.model.LogoutFinishType;

public interface OnLogoutFinishedListener {
    void onLoginFinished(LogoutFinishType logoutFinishType);
}
