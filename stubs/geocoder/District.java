// Stand-in for the bundled map-search SDK's area-of-interest value (renamed).
package geocoder;

import services.LatLonPoint;

public class District {
    public String id, name, adCode;
    public LatLonPoint point;
    public float area;
}
