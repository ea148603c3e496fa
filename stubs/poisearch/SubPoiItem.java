// Stand-in for the bundled map-search SDK's child-POI value (renamed).
package poisearch;

import services.LatLonPoint;

public class SubPoiItem {
    public String poiId, title, address, subName, subType;
    public LatLonPoint point;
    public int distance;
}
