/*
 * Lazily loads the SDK properties file from the classpath root on the first lookup and answers
 * every key from that one Properties object. Because the method is synchronized, the load happens
 * once.
 */
package com.pritatix.sdk.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * @描述: 读取类路径中的 pritatix_sdk.properties，只读一次
 */
public class PropertiesUtil {
    private static Properties properties;

    public static synchronized String getPropertiesValue(String key) {
        if (properties == null) {
            properties = new Properties();
            try (InputStream in = PropertiesUtil.class.getResourceAsStream("/pritatix_sdk.properties")) {
                // Read through a UTF-8 Reader, so non-Latin values load intact; Properties.load on
                // a raw stream would assume ISO-8859-1.
                properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new IllegalStateException("pritatix_sdk.properties", e);
            }
        }
        // Returns null for a key the file lacks.
        return properties.getProperty(key);
    }
}
