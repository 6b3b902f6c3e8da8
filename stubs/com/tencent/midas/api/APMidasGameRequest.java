// Stand-in for Tencent Midas's pay request (billing, not rebuilt here): who pays, and in which zone.
package com.tencent.midas.api;

public class APMidasGameRequest {
    public String offerId;
    public String openId;
    public String openKey;
    public String sessionId;
    public String sessionType;
    public String zoneId;
}
