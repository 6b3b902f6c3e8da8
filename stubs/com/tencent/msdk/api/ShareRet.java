// Stand-in for Tencent MSDK's share result (sign-in, not rebuilt here): flag 0 is a success.
package com.tencent.msdk.api;

public class ShareRet {
    public int flag;
    public int platform;
    public String desc;
}
