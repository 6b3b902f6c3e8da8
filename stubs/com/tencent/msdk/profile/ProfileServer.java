// Stand-in for the MSDK profile server that answers the xinyue VIP query (a server that can't be
// had here): a small HTTP server on this machine. It answers load_vip/ and query_vip/ with the
// VIP level it was given for the open id (isvip when the level is above 0), and ret -1 where the
// request's sig is not the MD5 of the app key and the timestamp.
package com.tencent.msdk.profile;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

public class ProfileServer {

    private final String appKey;
    private final Map<String, Integer> vipLevels;
    private final HttpServer server;

    public ProfileServer(String appKey, Map<String, Integer> vipLevels) throws IOException {
        this.appKey = appKey;
        this.vipLevels = vipLevels;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/profile/load_vip/", this::answer);
        server.createContext("/profile/query_vip/", this::answer);
        server.start();
    }

    /** The base URL that the client appends load_vip/ or query_vip/ to. */
    public String url() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getHostString() + ":" + address.getPort() + "/profile/";
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        String body;
        if (!md5(appKey + query.get("timestamp")).equals(query.get("sig"))) {
            body = "{\"ret\":-1,\"msg\":\"sig error\"}";
        } else {
            int level = vipLevels.getOrDefault(query.get("openid"), 0);
            body = "{\"ret\":0,\"msg\":\"\",\"lists\":[{\"flag\":64,\"isvip\":" + (level > 0 ? 1 : 0)
                    + ",\"level\":" + level + "}]}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
