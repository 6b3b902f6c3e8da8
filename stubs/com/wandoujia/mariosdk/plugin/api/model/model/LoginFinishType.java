// Stand-in for the Wandoujia SDK's login outcome (sign-in, not rebuilt here).
package com.wandoujia.mariosdk.plugin.api.model.model;

public enum LoginFinishType {
    LOGIN,
    CANCEL
}
