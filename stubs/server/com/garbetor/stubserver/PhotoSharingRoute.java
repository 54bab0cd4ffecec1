/*
 * Stand-in for the photo-sharing upload endpoint: takes a multipart POST carrying the
 * "pc-authorization" header and keeps each uploaded file (name and bytes) in memory.
 */
package com.garbetor.stubserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PhotoSharingRoute implements StubServer.Route {

    /** Files received so far, oldest first. */
    public static final List<Map.Entry<String, byte[]>> UPLOADS = Collections.synchronizedList(new ArrayList<>());

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

    @Override
    public StubServer.Response handle(StubServer.Request request) {
        if (!"POST".equals(request.method) || !request.headers.containsKey("Pc-authorization")) {
            return StubServer.Response.status(401, "{\"message\":\"not authorized\"}");
        }
        Matcher boundary = BOUNDARY.matcher(String.valueOf(request.headers.get("Content-type")));
        if (!boundary.find()) return StubServer.Response.status(400, "{\"message\":\"not multipart\"}");
        String body = new String(request.body, StandardCharsets.ISO_8859_1);
        int kept = 0;
        for (String part : body.split("--" + Pattern.quote(boundary.group(1)))) {
            Matcher name = FILE_NAME.matcher(part);
            int start = part.indexOf("\r\n\r\n");
            if (!name.find() || start < 0) continue;
            byte[] data = part.substring(start + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            UPLOADS.add(Map.entry(name.group(1), Arrays.copyOf(data, data.length)));
            kept++;
        }
        return kept == 0 ? StubServer.Response.status(400, "{\"message\":\"no file\"}") : StubServer.Response.json("{\"received\":" + kept + "}");
    }
}
