// Stand-in for the bundled map-search SDK's business-area value (renamed).
package geocoder;

import services.LatLonPoint;

public class BusinessArea {
    public LatLonPoint centerPoint;
    public String name;
}
