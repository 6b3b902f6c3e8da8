// Stand-in for Tencent MSDK's wake-up result (sign-in, not rebuilt here): the game was opened
// from QQ or WeChat with a login on that platform.
package com.tencent.msdk.api;

public class WakeupRet {
    public int flag;
    public int platform;
}
