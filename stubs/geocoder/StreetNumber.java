// Stand-in for the bundled map-search SDK's street-number value (renamed).
package geocoder;

import services.LatLonPoint;

public class StreetNumber {
    public String street, number, direction;
    public LatLonPoint point;
    public float distance;
}
