// Stand-in for the bundled map-search SDK's POI search result (renamed).
package poi;

import java.util.ArrayList;

public class PoiResultSet {
    public final PoiQuery query;
    public final int count;
    public final ArrayList pois;
    public final ArrayList cities;

    public PoiResultSet(PoiQuery query, int count, ArrayList pois, ArrayList cities) {
        this.query = query;
        this.count = count;
        this.pois = pois;
        this.cities = cities;
    }
}
