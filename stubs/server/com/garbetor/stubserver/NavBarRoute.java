/*
 * Stand-in for the paint-store "navbar" service of the colour wall: the hues of a colour family
 * (navBarIndex = hue, rgb = the hue's mean colour "r:g:b", selected = the asked or first hue) and
 * the chips of the selected hue; colorfamily=Popular answers only the chips (the first paint of
 * each family). Optional vendor filter. Computed from ColorData.ALL.
 */
package com.garbetor.stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

final class NavBarRoute implements StubServer.Route {

    @Override
    public StubServer.Response handle(StubServer.Request request) {
        String family = request.param("colorfamily", "");
        String vendor = request.param("vendor", null);
        if (family.equalsIgnoreCase("Popular")) {
            List<ColorData.Paint> popular = new ArrayList<>();
            List<String> families = new ArrayList<>();
            for (ColorData.Paint p : paints(null, vendor)) {
                if (!families.contains(p.family)) {
                    families.add(p.family);
                    popular.add(p);
                }
            }
            return StubServer.Response.json("{\"colors\":" + colors(popular) + "}");
        }
        TreeMap<Integer, List<ColorData.Paint>> hues = new TreeMap<>();
        for (ColorData.Paint p : paints(family, vendor)) hues.computeIfAbsent(p.hue, h -> new ArrayList<>()).add(p);
        String asked = request.param("navbarindex", null);
        Integer selected = asked != null && hues.containsKey(Integer.valueOf(asked)) ? Integer.valueOf(asked)
                : hues.isEmpty() ? null : hues.firstKey();
        StringBuilder navBars = new StringBuilder("[");
        for (Integer hue : hues.keySet()) {
            int r = 0, g = 0, b = 0;
            List<ColorData.Paint> list = hues.get(hue);
            for (ColorData.Paint p : list) { r += p.red(); g += p.green(); b += p.blue(); }
            if (navBars.length() > 1) navBars.append(',');
            navBars.append("{\"navBarIndex\":").append(ColorData.q(String.valueOf(hue)))
                    .append(",\"rgb\":").append(ColorData.q(r / list.size() + ":" + g / list.size() + ":" + b / list.size()))
                    .append(",\"selected\":").append(hue.equals(selected)).append('}');
        }
        navBars.append(']');
        return StubServer.Response.json("{\"navBars\":" + navBars + ",\"colors\":"
                + colors(selected == null ? new ArrayList<>() : hues.get(selected)) + "}");
    }

    /** Paints of a family ("Red" or "Reds"; null = all) and vendor (null = all), in file order. */
    static List<ColorData.Paint> paints(String family, String vendor) {
        List<ColorData.Paint> out = new ArrayList<>();
        for (ColorData.Paint p : ColorData.ALL) {
            boolean familyOk = family == null || p.family.equalsIgnoreCase(family) || p.family.equalsIgnoreCase(family + "s");
            if (familyOk && (vendor == null || p.vendor.equalsIgnoreCase(vendor))) out.add(p);
        }
        return out;
    }

    /** The JSON array of colour chips: colorNumber, vendor, colorName, rgb "r:g:b". */
    static String colors(List<ColorData.Paint> paints) {
        StringBuilder b = new StringBuilder("[");
        for (ColorData.Paint p : paints) {
            if (b.length() > 1) b.append(',');
            b.append("{\"colorNumber\":").append(ColorData.q(p.number))
                    .append(",\"vendor\":").append(ColorData.q(p.vendor))
                    .append(",\"colorName\":").append(ColorData.q(p.name))
                    .append(",\"rgb\":").append(ColorData.q(p.red() + ":" + p.green() + ":" + p.blue())).append('}');
        }
        return b.append(']').toString();
    }
}
