/*
 * Stand-in for the paint-store "colorgrid" service of the colour wall: the chips of one hue
 * (navbarindex) of a colour family, optionally of one vendor. Computed from ColorData.ALL.
 */
package com.garbetor.stubserver;

import java.util.ArrayList;
import java.util.List;

final class ColorGridRoute implements StubServer.Route {

    @Override
    public StubServer.Response handle(StubServer.Request request) {
        String hue = request.param("navbarindex", "");
        List<ColorData.Paint> chips = new ArrayList<>();
        for (ColorData.Paint p : NavBarRoute.paints(request.param("colorfamily", ""), request.param("vendor", null))) {
            if (String.valueOf(p.hue).equals(hue)) chips.add(p);
        }
        return StubServer.Response.json("{\"colors\":" + NavBarRoute.colors(chips) + "}");
    }
}
