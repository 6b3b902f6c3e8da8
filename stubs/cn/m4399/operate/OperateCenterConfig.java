// Stand-in for the 4399 operate SDK's centre configuration (billing, not rebuilt here):
// the builder keeps what initSDK sets, and build() makes it the current config.
package cn.m4399.operate;

import android.app.Activity;

public class OperateCenterConfig {

    private static OperateCenterConfig current;

    boolean debugEnabled;
    int orientation;
    String gameKey;
    String gameName;

    static OperateCenterConfig current() {
        return current;
    }

    public static class Builder {
        private final OperateCenterConfig config = new OperateCenterConfig();

        public Builder(Activity activity) {
        }

        public Builder setDebugEnabled(boolean debugEnabled) {
            config.debugEnabled = debugEnabled;
            return this;
        }

        public Builder setOrientation(int orientation) {
            config.orientation = orientation;
            return this;
        }

        public Builder setSupportExcess(boolean supportExcess) {
            return this;
        }

        public Builder setGameKey(String gameKey) {
            config.gameKey = gameKey;
            return this;
        }

        public Builder setGameName(String gameName) {
            config.gameName = gameName;
            return this;
        }

        public OperateCenterConfig build() {
            current = config;
            return config;
        }
    }
}
