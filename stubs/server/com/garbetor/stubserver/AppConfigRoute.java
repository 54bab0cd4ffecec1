/*
 * Stand-in servers: the app-config host. GET .../project_color_appconfig_<env>.json answers the
 * config of that environment (dev, qa, prod) in the form the app reads: each service URL and
 * video URL points back at this server (the host the request came in on), the API key names the
 * environment, and the unsupported version codes are those of the system property
 * stub.unsupportedVersionCodes (comma-separated; 100-103 without it). Any other file name is 404.
 */
package com.garbetor.stubserver;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AppConfigRoute implements StubServer.Route {
    static final String PREFIX = "/project_color_appconfig_android/";
    private static final Pattern FILE = Pattern.compile("project_color_appconfig_(dev|qa|prod)\\.json$");
    private static final String[] SERVICES = {"navbar", "colorgrid", "colormatch", "suggestions", "typeahead", "search", "PhotoSharing"};
    private static final String[] HOME_CARDS = {"HeroBanner", "VideoTop", "Delight", "ColorMatch", "PinterestToggle",
            "PinterestConnect", "PinterestBoard:0", "Popular", "Trending", "BedRoom", "LivingRoom", "VideoBottom", "PeelAndStick", "MySpace"};
    private static final String VIDEO = "/videos/HowToPrepareYourRoomForPaint.mp4";

    @Override
    public StubServer.Response handle(StubServer.Request request) {
        Matcher matcher = FILE.matcher(request.path);
        if (!matcher.find()) return StubServer.Response.status(404, "no app config at " + request.path);
        String base = "http://" + host(request.headers);
        StringBuilder json = new StringBuilder("{\"configVersion\":2,\"apiKey\":\"stub-")
                .append(matcher.group(1)).append("-key\",\"services\":[");
        for (int i = 0; i < SERVICES.length; i++) {
            if (i > 0) json.append(',');
            json.append("{\"name\":\"").append(SERVICES[i]).append("\",\"url\":\"").append(base).append('/')
                    .append(SERVICES[i].toLowerCase()).append("\",\"version\":1}");
        }
        json.append("],\"homeCards\":[");
        for (int i = 0; i < HOME_CARDS.length; i++) json.append(i > 0 ? "," : "").append('"').append(HOME_CARDS[i]).append('"');
        json.append("],\"unsupportedVersionCodes\":[");
        String[] codes = System.getProperty("stub.unsupportedVersionCodes", "100,101,102,103").split(",");
        for (int i = 0; i < codes.length; i++) json.append(i > 0 ? "," : "").append('"').append(codes[i].trim()).append('"');
        json.append("],\"videoUrls\":[\"").append(base).append(VIDEO).append("\",\"").append(base).append(VIDEO).append("\"]}");
        return StubServer.Response.json(json.toString());
    }

    private static String host(Map<String, List<String>> headers) {
        for (Map.Entry<String, List<String>> header : headers.entrySet()) {
            if (header.getKey().equalsIgnoreCase("Host") && !header.getValue().isEmpty()) return header.getValue().get(0);
        }
        return "127.0.0.1";
    }
}
