/* Stand-in servers: the colour search service. A keyword naming a colour family ("red", "Reds")
 * answers with that family, named as the paint-store API names it (the data file's "Reds" less
 * its plural "s": "Red"); otherwise the colours of ColorData.ALL whose name, number or family
 * holds the keyword, narrowed to "vendor" when given, paged by "startindex" and "pagesize",
 * with the brand refinements of the matches. */
package com.garbetor.stubserver;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

final class SearchRoute implements StubServer.Route {

    @Override
    public StubServer.Response handle(StubServer.Request request) {
        String keyword = request.param("keyword", "").trim();
        String key = keyword.toLowerCase(Locale.ROOT);
        String vendor = request.param("vendor", null);
        int pageSize = Integer.parseInt(request.param("pagesize", "50"));
        int start = Integer.parseInt(request.param("startindex", "0"));

        String family = null;
        List<ColorData.Paint> matches = new ArrayList<>();
        Set<String> vendors = new LinkedHashSet<>();
        for (ColorData.Paint p : ColorData.ALL) {
            String fam = p.family.toLowerCase(Locale.ROOT);
            if (!key.isEmpty() && (fam.equals(key) || fam.equals(key + "s"))) family = p.family.replaceAll("s$", "");
            boolean hit = !key.isEmpty() && (p.name.toLowerCase(Locale.ROOT).contains(key)
                    || p.number.toLowerCase(Locale.ROOT).contains(key) || fam.contains(key));
            if (hit) vendors.add(p.vendor);
            if (hit && (vendor == null || p.vendor.equalsIgnoreCase(vendor))) matches.add(p);
        }

        StringBuilder json = new StringBuilder("{\"searchReport\":{\"colorFamily\":").append(ColorData.q(family))
                .append(",\"totalColors\":").append(family == null ? matches.size() : 0)
                .append(",\"keyword\":").append(ColorData.q(keyword))
                .append(",\"pagesize\":").append(pageSize)
                .append(",\"startindex\":").append(start).append("},\"colors\":[");
        if (family == null) {
            for (int i = Math.max(start, 0); i < Math.min(matches.size(), start + pageSize); i++) {
                ColorData.Paint p = matches.get(i);
                if (i > start) json.append(',');
                json.append("{\"colorNumber\":").append(ColorData.q(p.number))
                        .append(",\"vendor\":").append(ColorData.q(p.vendor))
                        .append(",\"colorName\":").append(ColorData.q(p.name))
                        .append(",\"rgb\":\"").append(p.red()).append(':').append(p.green()).append(':').append(p.blue())
                        .append("\"}");
            }
        }
        json.append("],\"dimensions\":[{\"label\":\"Brand\",\"refinements\":[");
        String sep = "";
        for (String v : vendors) {
            json.append(sep).append("{\"label\":").append(ColorData.q(v)).append(",\"refinementKey\":").append(ColorData.q(v))
                    .append(",\"selected\":").append(v.equalsIgnoreCase(vendor)).append('}');
            sep = ",";
        }
        return StubServer.Response.json(json.append("]}]}").toString());
    }
}
