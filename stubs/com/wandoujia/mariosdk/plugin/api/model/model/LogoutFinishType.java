// Stand-in for the Wandoujia SDK's logout outcome (sign-in, not rebuilt here).
package com.wandoujia.mariosdk.plugin.api.model.model;

public enum LogoutFinishType {
    LOGOUT
}
