// Stand-in for the bundled map-search SDK's reverse-geocode address (renamed).
package geocoder;

import java.util.ArrayList;

public class RegeocodeAddress {
    public String formatAddress, country, countryCode, province, city, cityCode, adCode, district;
    public String township, neighborhood, building, towncode;
    public StreetNumber streetNumber;
    public ArrayList businessAreas, roads, districts, crossroads;
}
