/*
 * Stand-in for the Pinterest API (a sign-in service and outside server): the OAuth token
 * exchange, the signed-in user, the boards feed, a board's pins and the board search, computed
 * from the invented boards and pins in stubs/server/pinterest.tsv. A token is handed out for a
 * code its sign-in page issued, and every other call must carry it. Its sign-in page (/oauth/) is a plain stand-in: it
 * signs in at once and redirects to the redirect_uri with a new code.
 */
package com.garbetor.stubserver;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class PinterestRoute implements StubServer.Route {

    static final String TOKEN_PREFIX = "pinterest-token-";

    private static final class Pin {
        final String boardId, boardName, id, dominantColor, createdAt;

        Pin(String[] f) {
            boardId = f[0];
            boardName = f[1];
            id = f[2];
            dominantColor = f[3];
            createdAt = f[4];
        }
    }

    private final List<Pin> pins = new ArrayList<>();

    /** Codes the sign-in page handed out and no token call has used yet. */
    private static final java.util.Set<String> ISSUED = java.util.concurrent.ConcurrentHashMap.newKeySet();

    PinterestRoute() {
        try {
            for (String line : Files.readAllLines(StubServer.DATA_DIR.resolve("pinterest.tsv"))) {
                if (!line.isBlank() && !line.startsWith("#")) pins.add(new Pin(line.split("\t")));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public StubServer.Response handle(StubServer.Request request) {
        String host = request.headers.getOrDefault("Host", List.of("127.0.0.1")).get(0);
        if (request.path.startsWith("/oauth")) {
            String redirect = request.param("redirect_uri", "");
            if (redirect.isEmpty()) return StubServer.Response.status(400, "no redirect_uri");
            String code = Long.toHexString(System.nanoTime());
            ISSUED.add(code);
            String location = redirect + "?code=" + code + "&state=" + request.param("state", "app");
            return new StubServer.Response(302, "text/plain", location.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        if (request.path.startsWith("/v3/oauth/access_token")) {
            String code = request.param("code", "");
            // The token exchange checks only that the call is a PUT and that the code was issued
            // and not yet used. Client credentials and the redirect_uri are not compared, unlike
            // an OAuth 2.0 token endpoint, which authenticates the client.
            if (!"PUT".equals(request.method) || !ISSUED.remove(code)) return StubServer.Response.status(401, "{\"message\":\"invalid code\"}");
            return StubServer.Response.json("{\"access_token\":" + ColorData.q(TOKEN_PREFIX + code) + "}");
        }
        // Any access_token that starts with TOKEN_PREFIX passes, even one never handed out, unlike
        // a real OAuth provider, which rejects tokens it did not issue.
        if (!request.param("access_token", "").startsWith(TOKEN_PREFIX)) {
            return StubServer.Response.status(401, "{\"message\":\"Authorization failed.\"}");
        }
        Map<String, List<Pin>> boards = new LinkedHashMap<>();
        for (Pin pin : pins) boards.computeIfAbsent(pin.boardId, k -> new ArrayList<>()).add(pin);
        if (request.path.startsWith("/v3/users/me/boards/feed")) {
            return StubServer.Response.json("{\"data\":" + boardsJson(boards, "", host) + ",\"bookmark\":null}");
        }
        if (request.path.startsWith("/v3/search/me/boards")) {
            return StubServer.Response.json("{\"data\":" + boardsJson(boards, request.param("query", ""), host) + "}");
        }
        if (request.path.startsWith("/v3/users/me")) {
            // The profile is a fixed name whatever token is sent, where the real service answers
            // with the signed-in user's own details.
            return StubServer.Response.json("{\"data\":{\"full_name\":\"Pat Painter\",\"image_large_url\":"
                    + ColorData.q("http://" + host + "/pinterest/" + pins.get(0).id + ".png")
                    + ",\"board_count\":" + boards.size() + ",\"pin_count\":" + pins.size() + "}}");
        }
        if (request.path.startsWith("/v3/boards/")) {
            String boardId = request.path.substring("/v3/boards/".length()).replaceAll("/.*", "");
            List<Pin> boardPins = boards.get(boardId);
            if (boardPins == null) return StubServer.Response.status(404, "{\"message\":\"no such board\"}");
            StringBuilder json = new StringBuilder("{\"data\":[");
            for (Pin pin : boardPins) {
                if (json.charAt(json.length() - 1) != '[') json.append(',');
                String image = ColorData.q("http://" + host + "/pinterest/" + pin.id + ".png");
                json.append("{\"id\":").append(ColorData.q(pin.id))
                        .append(",\"dominant_color\":").append(ColorData.q(pin.dominantColor))
                        .append(",\"created_at\":").append(ColorData.q(pin.createdAt))
                        .append(",\"image_large_url\":").append(image)
                        .append(",\"image_medium_url\":").append(image)
                        .append(",\"board\":").append(boardJson(boardPins, host)).append('}');
            }
            return StubServer.Response.json(json.append("],\"bookmark\":null}").toString());
        }
        return StubServer.Response.status(404, "{\"message\":\"not found\"}");
    }

    private static String boardsJson(Map<String, List<Pin>> boards, String query, String host) {
        StringBuilder json = new StringBuilder("[");
        for (List<Pin> boardPins : boards.values()) {
            if (!boardPins.get(0).boardName.toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT))) continue;
            if (json.length() > 1) json.append(',');
            json.append(boardJson(boardPins, host));
        }
        return json.append(']').toString();
    }

    private static String boardJson(List<Pin> boardPins, String host) {
        Pin first = boardPins.get(0);
        return "{\"id\":" + ColorData.q(first.boardId) + ",\"name\":" + ColorData.q(first.boardName)
                + ",\"pin_count\":" + boardPins.size()
                + ",\"image_thumbnail_url\":" + ColorData.q("http://" + host + "/pinterest/" + first.id + ".png") + "}";
    }
}
