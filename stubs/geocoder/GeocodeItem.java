// Stand-in for the bundled map-search SDK's forward-geocode value (renamed).
package geocoder;

import services.LatLonPoint;

public class GeocodeItem {
    public String formatAddress, province, city, district, township, neighborhood, building;
    public String adcode, level, country, postcode;
    public LatLonPoint point;
}
