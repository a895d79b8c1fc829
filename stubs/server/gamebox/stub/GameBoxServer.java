/*
 * Stand-in for the game-box server, which can't be had here (see README, "Stand-ins"): a small
 * HTTP server on this machine that answers the paths app.network.GameApi uses, from a JSON data
 * file of its own (stubs/server/data/games.json), and serves the files that the data names from
 * the folder "files" beside it. Logins and ad events are kept in memory.
 */
package gamebox.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GameBoxServer {

    public static final File DEFAULT_DATA = new File("stubs/server/data/games.json");

    public final HttpServer server;
    public final File filesDir;
    public final JsonObject data;
    /** Each login and ad event as it came: {device_id, game_id} and {device_id, game_id, action}. */
    public final List<Map<String, String>> logins = new ArrayList<>();
    public final List<Map<String, String>> adEvents = new ArrayList<>();

    /** Starts on 127.0.0.1 at the given port (0: any free one). */
    public GameBoxServer(File dataFile, int port) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile.toPath(), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        filesDir = new File(dataFile.getAbsoluteFile().getParentFile(), "files");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        Object answer;
        switch (path) {
            case "/api/switch":
                answer = data.get("switches");
                break;
            case "/api/games":
                answer = gamesByType();
                break;
            case "/api/game":
                answer = findGame(query.get("game_id"));
                break;
            case "/api/rank":
                answer = rank(query.get("game_id"), query.get("device_id"));
                break;
            case "/api/login":
                answer = record(logins, query, "device_id", "game_id");
                break;
            case "/api/recommend":
                answer = recommend(query.get("game_id"));
                break;
            case "/api/ad_action":
                answer = record(adEvents, query, "device_id", "game_id", "action");
                break;
            default:
                answer = path.startsWith("/files/") ? new File(filesDir, path.substring(7)) : null;
        }
        if (answer instanceof File && ((File) answer).isFile()) {
            send(exchange, 200, Files.readAllBytes(((File) answer).toPath()));
        } else if (answer instanceof JsonElement || answer instanceof Map) {
            send(exchange, 200, new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 404, "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The games grouped by type, types and games in file order. */
    private JsonArray gamesByType() {
        Map<String, JsonArray> byType = new LinkedHashMap<>();
        for (JsonElement game : data.getAsJsonArray("games")) {
            String type = game.getAsJsonObject().get("game_type").getAsString();
            byType.computeIfAbsent(type, t -> new JsonArray()).add(withAddress(game.getAsJsonObject()));
        }
        JsonArray groups = new JsonArray();
        for (Map.Entry<String, JsonArray> entry : byType.entrySet()) {
            JsonObject group = new JsonObject();
            group.addProperty("game_type", entry.getKey());
            group.add("game_list", entry.getValue());
            groups.add(group);
        }
        return groups;
    }

    private JsonObject findGame(String gameId) {
        for (JsonElement game : data.getAsJsonArray("games")) {
            if (game.getAsJsonObject().get("game_id").getAsString().equals(gameId)) {
                return withAddress(game.getAsJsonObject());
            }
        }
        return null;
    }

    /** A url written as a path gets this server's address. */
    private JsonObject withAddress(JsonObject game) {
        JsonObject copy = game.deepCopy();
        for (Map.Entry<String, JsonElement> field : game.entrySet()) {
            String value = field.getValue().getAsString();
            if (value.startsWith("/")) {
                copy.addProperty(field.getKey(), url() + value.substring(1));
            }
        }
        return copy;
    }

    /** The game's scores best first, and the asking device's own place. */
    private JsonObject rank(String gameId, String deviceId) {
        JsonObject scores = data.getAsJsonObject("scores").getAsJsonObject(gameId);
        List<Map.Entry<String, JsonElement>> ranked = new ArrayList<>(scores == null ? Set.of() : scores.entrySet());
        ranked.sort((a, b) -> Long.compare(b.getValue().getAsLong(), a.getValue().getAsLong()));
        JsonArray list = new JsonArray();
        JsonObject my = new JsonObject();
        my.addProperty("rank", "未上榜");
        my.addProperty("id", deviceId);
        my.addProperty("score", "0");
        for (int i = 0; i < ranked.size(); i++) {
            JsonObject row = new JsonObject();
            row.addProperty("id", ranked.get(i).getKey());
            row.addProperty("score", ranked.get(i).getValue().getAsString());
            list.add(row);
            if (ranked.get(i).getKey().equals(deviceId)) {
                my.addProperty("rank", String.valueOf(i + 1));
                my.addProperty("score", ranked.get(i).getValue().getAsString());
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("list", list);
        answer.add("my", my);
        return answer;
    }

    /** How many devices have logged in, and every game but the asked one. */
    private JsonObject recommend(String gameId) {
        Set<String> devices = new LinkedHashSet<>();
        synchronized (logins) {
            for (Map<String, String> login : logins) {
                devices.add(login.get("device_id"));
            }
        }
        JsonArray games = new JsonArray();
        for (JsonElement game : data.getAsJsonArray("games")) {
            if (!game.getAsJsonObject().get("game_id").getAsString().equals(gameId)) {
                games.add(withAddress(game.getAsJsonObject()));
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("num", String.valueOf(devices.size()));
        answer.add("game_list", games);
        return answer;
    }

    private static Map<String, String> record(List<Map<String, String>> log, Map<String, String> query, String... names) {
        Map<String, String> entry = new LinkedHashMap<>();
        for (String name : names) {
            entry.put(name, query.get(name));
        }
        synchronized (log) {
            log.add(entry);
        }
        return entry;
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] parts = pair.split("=", 2);
                query.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                        parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
