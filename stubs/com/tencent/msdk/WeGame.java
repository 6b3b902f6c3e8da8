// Stand-in for Tencent MSDK's platform ids (sign-in, not rebuilt here).
package com.tencent.msdk;

public class WeGame {
    public static final int WXPLATID = 1;
    public static final int QQPLATID = 2;
}
