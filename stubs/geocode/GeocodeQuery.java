// Stand-in for the map search SDK's reverse-geocode query (renamed).
package geocode;

import services.LatLonPoint;

public class GeocodeQuery {
    public LatLonPoint point;
}
