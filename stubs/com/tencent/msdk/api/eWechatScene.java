// Stand-in for Tencent MSDK's WeChat share scenes (sign-in, not rebuilt here).
package com.tencent.msdk.api;

public enum eWechatScene {
    WechatScene_Timeline
}
