// Stand-in for the bundled map-search SDK's nearby-road value (renamed).
package geocoder;

import services.LatLonPoint;

public class RoutePoint {
    public String id, name, direction;
    public LatLonPoint point;
    public float distance;
}
