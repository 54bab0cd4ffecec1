/* Stand-in servers: the colour-match service. For each "r:g:b" in rgbs (comma separated) it answers
 * the numofpaintsperRgb paints of colors.tsv nearest to that colour, ranked from 1 (nearest). */
package com.garbetor.stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class ColorMatchRoute implements StubServer.Route {

    @Override
    public StubServer.Response handle(StubServer.Request request) {
        int count;
        try {
            count = Integer.parseInt(request.param("numofpaintsperRgb", "3"));
        } catch (NumberFormatException e) {
            return StubServer.Response.status(400, "numofpaintsperRgb is not a number");
        }
        String rgbs = request.param("rgbs", null);
        if (rgbs == null) return StubServer.Response.status(400, "rgbs missing");
        StringBuilder json = new StringBuilder("{\"paints\":[");
        String[] colors = rgbs.split(",");
        for (int c = 0; c < colors.length; c++) {
            String[] rgb = colors[c].trim().split(":");
            int r, g, b;
            try {
                r = Integer.parseInt(rgb[0]);
                g = Integer.parseInt(rgb[1]);
                b = Integer.parseInt(rgb[2]);
            } catch (RuntimeException e) {
                return StubServer.Response.status(400, "bad rgb: " + colors[c]);
            }
            List<ColorData.Paint> nearest = new ArrayList<>(ColorData.ALL);
            nearest.sort(Comparator.comparingInt(p -> p.distance(r, g, b)));
            if (c > 0) json.append(',');
            json.append("{\"similarPaints\":[");
            for (int i = 0; i < Math.min(count, nearest.size()); i++) {
                ColorData.Paint p = nearest.get(i);
                if (i > 0) json.append(',');
                json.append("{\"colorNumber\":").append(ColorData.q(p.number))
                        .append(",\"colorName\":").append(ColorData.q(p.name))
                        .append(",\"colorBrand\":").append(ColorData.q(p.vendor))
                        .append(",\"rgb\":").append(ColorData.q(p.red() + ":" + p.green() + ":" + p.blue()))
                        .append(",\"rank\":").append(i + 1).append('}');
            }
            json.append("]}");
        }
        return StubServer.Response.json(json.append("]}").toString());
    }
}
