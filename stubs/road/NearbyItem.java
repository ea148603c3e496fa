// Stand-in for the bundled map-search SDK's road-crossing value (renamed).
package road;

import services.LatLonPoint;

public class NearbyItem {
    public String id, direction, firstId, firstName, secondId, secondName;
    public float distance;
    public LatLonPoint point;
}
