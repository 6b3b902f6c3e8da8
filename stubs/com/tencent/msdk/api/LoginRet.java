// Stand-in for Tencent MSDK's login record (sign-in, not rebuilt here): flag 0 is a valid login.
package com.tencent.msdk.api;

public class LoginRet {
    public int flag = -1;
    public int platform;
    public String open_id = "";
    String accessToken = "";

    public String getAccessToken() {
        return accessToken;
    }
}
