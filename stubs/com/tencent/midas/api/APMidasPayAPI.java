// Stand-in for Tencent Midas's pay API (billing, not rebuilt here): init only logs the request.
package com.tencent.midas.api;

import android.app.Activity;
import android.util.Log;

public class APMidasPayAPI {
    public static void init(Activity activity, APMidasGameRequest request) {
        Log.i("APMidasPayAPI", "init offerId=" + request.offerId + " openId=" + request.openId
                + " sessionType=" + request.sessionType + " zoneId=" + request.zoneId);
    }
}
