// Stand-in for the bundled map-search SDK's input-tip value (renamed).
package help;

import services.LatLonPoint;

public class TipItem {
    public String detail, name, district, adcode, poiId, address, typeCode;
    public LatLonPoint point;
}
