// Stand-in for the maker's config servers (not held): answers the ad switch, BIAP config, IP
// region, ad-list and force-update endpoints of UrlUtil from the data file config-server.json beside
// it, for the asking app and parameters.
package com.jalnoren.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class ConfigServer {
    private static HttpServer server;
    private static JsonObject data;
    private static final Map<String, Integer> served = new HashMap<>();

    /**
     * Starts on 127.0.0.1 (port 0 picks a free one) and returns the port.
     */
    public static synchronized int start(int port) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/com/jalnoren/server/config-server.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        served.clear();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/ad_switch", ex -> answer(ex, app(params(ex).get("packageName"), "switch", false)));
        server.createContext("/api/biap_config", ex -> answer(ex, app(params(ex).get("packName"), "biap", true)));
        server.createContext("/api/ad_list", ex -> answer(ex, adList(params(ex).get("adType"))));
        server.createContext("/api.php/v4/get_force_update", ex -> answer(ex, app(params(ex).get("packageName"), "forceUpdate", false)));
        server.createContext("/api/ip_region", ex -> answer(ex, entry(data.getAsJsonObject("ipRegion"),
                ex.getRemoteAddress().getAddress().getHostAddress())));
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /**
     * The app's section as data (in a one-element array when asked), status "0" for an unknown app.
     */
    private static JsonObject app(String packName, String section, boolean inArray) {
        JsonObject app = data.getAsJsonObject("apps").getAsJsonObject(packName);
        JsonElement value = app == null ? null : app.get(section);
        if (value != null && inArray) {
            com.google.gson.JsonArray array = new com.google.gson.JsonArray();
            array.add(value);
            value = array;
        }
        return reply(value);
    }

    /**
     * The ad list's media for a type; a type holding an array answers its items in turn, one a request.
     */
    private static JsonObject adList(String type) {
        JsonElement value = type == null ? null : data.getAsJsonObject("adList").get(type);
        if (value != null && value.isJsonArray()) {
            int turn = served.merge(type, 1, Integer::sum) - 1;
            value = value.getAsJsonArray().get(turn % value.getAsJsonArray().size());
        }
        return reply(value);
    }

    private static JsonObject entry(JsonObject table, String key) {
        return reply(key == null ? null : table.get(key));
    }

    private static JsonObject reply(JsonElement value) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", value == null ? "0" : "1");
        if (value != null) {
            reply.add("data", value);
        }
        return reply;
    }

    /**
     * The query and form parameters of a request.
     */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        String query = ex.getRequestURI().getRawQuery();
        try (InputStream in = ex.getRequestBody()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            query = (query == null ? "" : query) + "&" + body;
        }
        Map<String, String> params = new HashMap<>();
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static void answer(HttpExchange ex, JsonObject reply) throws IOException {
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
