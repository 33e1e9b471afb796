// Part of the Places SDK stand-in: the small list of places it knows (neighbourhoods, towns and a
// few campuses, mostly in Lebanon), each with its city (or country, for a town) and coordinates.
package com.google.android.libraries.places.api.net;

import java.util.Arrays;
import java.util.List;

final class PlaceCatalog {

    static final class Entry {
        final String id;
        final String name;
        final String area;      // secondary text: the city, or the country for a town
        final String country;   // ISO 3166 code
        final double lat;
        final double lng;

        Entry(String id, String name, String area, String country, double lat, double lng) {
            this.id = id;
            this.name = name;
            this.area = area;
            this.country = country;
            this.lat = lat;
            this.lng = lng;
        }

        /**
         * The SDK's address is the formatted address from the service, while this stub joins the
         * name and the area, giving for example "Hamra, Beirut".
         */
        String address() {
            return name + ", " + area;
        }
    }

    static final List<Entry> PLACES = Arrays.asList(
            new Entry("ChIJ-lb-beirut", "Beirut", "Lebanon", "LB", 33.8938, 35.5018),
            new Entry("ChIJ-lb-hamra", "Hamra", "Beirut", "LB", 33.8966, 35.4823),
            new Entry("ChIJ-lb-achrafieh", "Achrafieh", "Beirut", "LB", 33.8869, 35.5209),
            new Entry("ChIJ-lb-verdun", "Verdun", "Beirut", "LB", 33.8800, 35.4860),
            new Entry("ChIJ-lb-gemmayzeh", "Gemmayzeh", "Beirut", "LB", 33.8945, 35.5160),
            new Entry("ChIJ-lb-mar-mikhael", "Mar Mikhael", "Beirut", "LB", 33.8975, 35.5230),
            new Entry("ChIJ-lb-ras-beirut", "Ras Beirut", "Beirut", "LB", 33.9000, 35.4780),
            new Entry("ChIJ-lb-badaro", "Badaro", "Beirut", "LB", 33.8740, 35.5150),
            new Entry("ChIJ-lb-mazraa", "Mazraa", "Beirut", "LB", 33.8790, 35.5000),
            new Entry("ChIJ-lb-aub", "American University of Beirut", "Beirut", "LB", 33.9007, 35.4806),
            new Entry("ChIJ-lb-lau", "Lebanese American University", "Beirut", "LB", 33.8930, 35.4780),
            new Entry("ChIJ-lb-usj", "Saint Joseph University", "Beirut", "LB", 33.8890, 35.5120),
            new Entry("ChIJ-lb-hazmieh", "Hazmieh", "Baabda", "LB", 33.8560, 35.5410),
            new Entry("ChIJ-lb-baabda", "Baabda", "Lebanon", "LB", 33.8339, 35.5442),
            new Entry("ChIJ-lb-sin-el-fil", "Sin El Fil", "Metn", "LB", 33.8720, 35.5310),
            new Entry("ChIJ-lb-dekwaneh", "Dekwaneh", "Metn", "LB", 33.8700, 35.5430),
            new Entry("ChIJ-lb-jal-el-dib", "Jal El Dib", "Metn", "LB", 33.9080, 35.5800),
            new Entry("ChIJ-lb-antelias", "Antelias", "Metn", "LB", 33.9140, 35.5870),
            new Entry("ChIJ-lb-dbayeh", "Dbayeh", "Metn", "LB", 33.9420, 35.5870),
            new Entry("ChIJ-lb-broummana", "Broummana", "Metn", "LB", 33.8833, 35.6167),
            new Entry("ChIJ-lb-jounieh", "Jounieh", "Lebanon", "LB", 33.9808, 35.6178),
            new Entry("ChIJ-lb-kaslik", "Kaslik", "Jounieh", "LB", 33.9750, 35.6100),
            new Entry("ChIJ-lb-byblos", "Byblos", "Lebanon", "LB", 34.1230, 35.6519),
            new Entry("ChIJ-lb-batroun", "Batroun", "Lebanon", "LB", 34.2553, 35.6581),
            new Entry("ChIJ-lb-tripoli", "Tripoli", "Lebanon", "LB", 34.4367, 35.8497),
            new Entry("ChIJ-lb-sidon", "Sidon", "Lebanon", "LB", 33.5630, 35.3690),
            new Entry("ChIJ-lb-tyre", "Tyre", "Lebanon", "LB", 33.2705, 35.2038),
            new Entry("ChIJ-lb-zahle", "Zahle", "Lebanon", "LB", 33.8463, 35.9020),
            new Entry("ChIJ-lb-baalbek", "Baalbek", "Lebanon", "LB", 34.0047, 36.2110),
            new Entry("ChIJ-lb-aley", "Aley", "Lebanon", "LB", 33.8100, 35.6000),
            new Entry("ChIJ-ae-dubai", "Dubai", "United Arab Emirates", "AE", 25.2048, 55.2708),
            new Entry("ChIJ-ae-dubai-marina", "Dubai Marina", "Dubai", "AE", 25.0805, 55.1403),
            new Entry("ChIJ-ae-jumeirah", "Jumeirah", "Dubai", "AE", 25.2100, 55.2500)
    );

    private PlaceCatalog() {
    }

    /**
     * Only the 33 ids listed above resolve; an id from Google's service, or null, gives null here,
     * and fetchPlace then fails with NOT_FOUND.
     */
    static Entry byId(String id) {
        for (Entry entry : PLACES) {
            if (entry.id.equals(id)) {
                return entry;
            }
        }
        return null;
    }
}
