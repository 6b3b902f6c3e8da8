// Stand-in for Tencent MSDK's login platforms (sign-in, not rebuilt here).
package com.tencent.msdk.consts;

public enum EPlatform {
    ePlatform_None,
    ePlatform_Weixin,
    ePlatform_QQ
}
