// Stand-in for the Wandoujia SDK's signed-in player (sign-in, not rebuilt here).
package com.wandoujia.mariosdk.plugin.api.model.model;

public class UnverifiedPlayer {
    private final String id;

    public UnverifiedPlayer(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
