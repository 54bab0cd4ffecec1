/* Stand-in server: the colour suggestions service (similar and coordinating colours, sample and buy links). */
package com.garbetor.stubserver;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * GET ...?colornumber=&lt;number&gt;&amp;brand=&lt;vendor&gt;: the colours nearest to the one asked (similar) and
 * the colours nearest to its complementary hue (coordinating), from ColorData.ALL. A colour the data
 * doesn't hold gets 404 with an errorResponse.
 */
final class SuggestionsRoute implements StubServer.Route {

    static final int COUNT = 5;

    @Override
    public StubServer.Response handle(StubServer.Request request) {
        String number = request.param("colornumber", "");
        ColorData.Paint paint = ColorData.find(number, request.param("brand", null));
        if (paint == null) {
            return new StubServer.Response(404, "application/json", ("{\"colorNumber\":" + ColorData.q(number)
                    + ",\"colorName\":\"\",\"errorResponse\":{\"id\":\"404\",\"description\":\"Unknown colour\"}}").getBytes());
        }
        float[] hsb = Color.RGBtoHSB(paint.red(), paint.green(), paint.blue(), null);
        int complement = Color.HSBtoRGB((hsb[0] + 0.5f) % 1f, hsb[1], hsb[2]);
        String slug = (paint.vendor + " " + paint.name + " " + paint.number).toLowerCase().replaceAll("[^a-z0-9]+", "-");
        return StubServer.Response.json("{\"colorNumber\":" + ColorData.q(paint.number)
                + ",\"colorName\":" + ColorData.q(paint.name)
                + ",\"similarColors\":" + list(nearest(paint, paint.red(), paint.green(), paint.blue()))
                + ",\"coordinatingColors\":" + list(nearest(paint, (complement >> 16) & 0xFF, (complement >> 8) & 0xFF, complement & 0xFF))
                + ",\"topSellers\":{\"canonicalURL\":" + ColorData.q("/p/" + slug + "/paint") + "}"
                + ",\"sample\":{\"canonicalURL\":" + ColorData.q("/p/" + slug + "/sample") + "}}");
    }

    /** The COUNT colours nearest to r, g, b, leaving out the colour asked. */
    private static List<ColorData.Paint> nearest(ColorData.Paint asked, int r, int g, int b) {
        List<ColorData.Paint> paints = new ArrayList<>(ColorData.ALL);
        paints.remove(asked);
        paints.sort(Comparator.comparingInt(p -> p.distance(r, g, b)));
        return paints.subList(0, Math.min(COUNT, paints.size()));
    }

    private static String list(List<ColorData.Paint> paints) {
        StringBuilder json = new StringBuilder("[");
        for (ColorData.Paint p : paints) {
            if (json.length() > 1) json.append(',');
            json.append("{\"rgb\":\"").append(p.red()).append(':').append(p.green()).append(':').append(p.blue())
                    .append("\",\"colorNumber\":").append(ColorData.q(p.number))
                    .append(",\"colorBrand\":").append(ColorData.q(p.vendor))
                    .append(",\"colorName\":").append(ColorData.q(p.name)).append('}');
        }
        return json.append(']').toString();
    }
}
