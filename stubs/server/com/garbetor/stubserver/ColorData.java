/* Stand-in servers: the invented paint colours (colors.tsv) that every colour service computes from. */
package com.garbetor.stubserver;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ColorData {

    public static final class Paint {
        public final String number;
        public final String vendor;
        public final String name;
        public final String hex;
        public final String family;
        public final int hue;

        Paint(String[] f) {
            number = f[0];
            vendor = f[1];
            name = f[2];
            hex = f[3];
            family = f[4];
            hue = Integer.parseInt(f[5]);
        }

        public int red() { return Integer.parseInt(hex.substring(0, 2), 16); }
        public int green() { return Integer.parseInt(hex.substring(2, 4), 16); }
        public int blue() { return Integer.parseInt(hex.substring(4, 6), 16); }

        /** Squared distance in RGB space. */
        public int distance(int r, int g, int b) {
            int dr = red() - r, dg = green() - g, db = blue() - b;
            return dr * dr + dg * dg + db * db;
        }
    }

    public static final List<Paint> ALL = load();

    private ColorData() {}

    private static List<Paint> load() {
        List<Paint> paints = new ArrayList<>();
        try {
            for (String line : Files.readAllLines(StubServer.DATA_DIR.resolve("colors.tsv"))) {
                if (line.isBlank() || line.startsWith("#")) continue;
                paints.add(new Paint(line.split("\t")));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return Collections.unmodifiableList(paints);
    }

    public static Paint find(String number, String vendor) {
        for (Paint p : ALL) {
            if (p.number.equalsIgnoreCase(number) && (vendor == null || p.vendor.equalsIgnoreCase(vendor))) return p;
        }
        return null;
    }

    /** Quotes a string for JSON. */
    public static String q(String s) {
        if (s == null) return "null";
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') b.append('\\');
            b.append(c);
        }
        return b.append('"').toString();
    }
}
