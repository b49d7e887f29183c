// Stand-in for the app's servers (LoopBack API, rider management, location management, OSRM trace
// server, Valhalla), not the real thing: the small geometry helpers the OSRM and Valhalla stand-ins use.
package standin.backend;

import java.util.List;

final class Geo {
    /** Mean earth radius in metres, as OSRM uses it. */
    static final double EARTH_RADIUS_M = 6371008.8;

    private Geo() {
    }

    /** Great-circle distance in metres between two points given in degrees. */
    static double haversine(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    /** Summed distance along points given as {lat, lon}. */
    static double length(List<double[]> points) {
        double sum = 0;
        for (int i = 1; i < points.size(); i++) {
            double[] a = points.get(i - 1);
            double[] b = points.get(i);
            sum += haversine(a[0], a[1], b[0], b[1]);
        }
        return sum;
    }

    /**
     * Google encoded polyline of points given as {lat, lon}; factor is 1e5 for OSRM and 1e6 for
     * Valhalla. Each value is the rounded delta to the previous point, zig-zag signed, written in
     * 5-bit chunks offset by 63.
     */
    static String encode(List<double[]> points, double factor) {
        StringBuilder out = new StringBuilder();
        long prevLat = 0;
        long prevLon = 0;
        for (double[] p : points) {
            long lat = Math.round(p[0] * factor);
            long lon = Math.round(p[1] * factor);
            writeValue(out, lat - prevLat);
            writeValue(out, lon - prevLon);
            prevLat = lat;
            prevLon = lon;
        }
        return out.toString();
    }

    private static void writeValue(StringBuilder out, long delta) {
        long v = delta < 0 ? ~(delta << 1) : delta << 1;
        while (v >= 0x20) {
            out.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        out.append((char) (v + 63));
    }
}
