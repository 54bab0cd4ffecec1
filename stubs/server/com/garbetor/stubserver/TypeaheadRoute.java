/* Stand-in servers: the typeahead service. Suggests, for the "term" prefix, the colour families and
 * the colour names of ColorData.ALL that start with it (or have a word that does), at most 10. */
package com.garbetor.stubserver;

import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

final class TypeaheadRoute implements StubServer.Route {
    private static final int MAX = 10;

    @Override
    public StubServer.Response handle(StubServer.Request request) {
        String term = request.param("term", "").trim().toLowerCase(Locale.ROOT);
        Set<String> terms = new LinkedHashSet<>();
        if (!term.isEmpty()) {
            for (ColorData.Paint p : ColorData.ALL) {
                if (p.family.toLowerCase(Locale.ROOT).startsWith(term)) terms.add(p.family);
            }
            for (ColorData.Paint p : ColorData.ALL) {
                if (terms.size() >= MAX) break;
                if (startsWithWord(p.name.toLowerCase(Locale.ROOT), term)) terms.add(p.name);
            }
        }
        StringBuilder json = new StringBuilder("{\"r\":[");
        String sep = "";
        for (String t : terms) {
            json.append(sep).append("{\"t\":").append(ColorData.q(t)).append('}');
            sep = ",";
        }
        return StubServer.Response.json(json.append("]}").toString());
    }

    private static boolean startsWithWord(String name, String term) {
        if (name.startsWith(term)) return true;
        for (String word : name.split(" ")) {
            if (word.startsWith(term)) return true;
        }
        return false;
    }
}
