package stub.amap;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the AMap place service (a map server): the places listed in places.tsv beside this
 * class (name, province, city, district, address, latitude, longitude, a tab between each), found
 * by distance from a point and by a word in their name or address. The AMap search stand-ins
 * (PoiSearch, Inputtips) and the location stand-in (AMapLocationClient, to name a fix) ask it.
 */
public final class Places {
    public static final class Place {
        public final String name, province, city, district, address;
        public final double latitude, longitude;

        Place(String[] f) {
            name = f[0];
            province = f[1];
            city = f[2];
            district = f[3];
            address = f[4];
            latitude = Double.parseDouble(f[5]);
            longitude = Double.parseDouble(f[6]);
        }
    }

    private static List<Place> places;

    private Places() {
    }

    public static synchronized List<Place> all() {
        if (places == null) {
            List<Place> read = new ArrayList<>();
            try (BufferedReader in = new BufferedReader(new InputStreamReader(
                    Places.class.getResourceAsStream("places.tsv"), StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    if (!line.isEmpty() && !line.startsWith("#")) {
                        read.add(new Place(line.split("\t")));
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            places = Collections.unmodifiableList(read);
        }
        return places;
    }

    /** Metres between two points (great-circle distance on a sphere of the earth's mean radius). */
    public static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /** The places within radius metres of the point, nearest first. */
    public static List<Place> near(final double latitude, final double longitude, double radius) {
        List<Place> found = new ArrayList<>();
        for (Place p : all()) {
            if (distance(latitude, longitude, p.latitude, p.longitude) <= radius) {
                found.add(p);
            }
        }
        Collections.sort(found, new Comparator<Place>() {
            @Override
            public int compare(Place a, Place b) {
                return Double.compare(distance(latitude, longitude, a.latitude, a.longitude),
                        distance(latitude, longitude, b.latitude, b.longitude));
            }
        });
        return found;
    }

    /** Whether the place's name or address holds the word (any place for an empty word) and it lies in the city (any city for an empty one; "北京" finds 北京市). */
    public static boolean matches(Place p, String word, String city) {
        boolean named = word == null || word.isEmpty() || p.name.contains(word) || p.address.contains(word);
        return named && (city == null || city.isEmpty() || p.city.startsWith(city));
    }
}
