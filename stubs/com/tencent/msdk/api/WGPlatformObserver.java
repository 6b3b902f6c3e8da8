// Stand-in for Tencent MSDK's observer (sign-in, not rebuilt here): the results it reports.
package com.tencent.msdk.api;

public interface WGPlatformObserver {
    void OnLoginNotify(LoginRet ret);

    void OnWakeupNotify(WakeupRet ret);

    void OnShareNotify(ShareRet ret);
}
