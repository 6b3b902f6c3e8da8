/*
 * Lazily loads the channel configuration JSON from the classpath root on the first getInstanse
 * call and answers each channel lookup from that one parsed object. The synchronized getter makes
 * concurrent first calls build only one instance.
 */
package com.pritatix.sdk;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * @描述: 各渠道的配置，从类路径中的 pritatix_channel_config.json 读取一次
 */
public class SdkConfigManager {
    private static SdkConfigManager instance;
    private final JSONObject channels;

    private SdkConfigManager() {
        try (InputStream in = SdkConfigManager.class.getResourceAsStream("/pritatix_channel_config.json")) {
            channels = JSON.parseObject(in, JSONObject.class);
        } catch (IOException e) {
            // A read failure becomes an unchecked exception, so getInstanse throws instead of
            // returning a manager without configuration.
            throw new IllegalStateException("pritatix_channel_config.json", e);
        }
    }

    public static synchronized SdkConfigManager getInstanse() {
        if (instance == null) {
            instance = new SdkConfigManager();
        }
        return instance;
    }

    public Map<String, Object> getChannelConfig(String channel) {
        // fastjson gives null when the channel key is absent.
        return channels.getJSONObject(channel);
    }
}
