// Stand-in for the bundled map-search SDK's POI request (renamed).
package searchsdk;

import poi.PoiQuery;

public class PoiRequest {
    public PoiQuery query;
}
