// Stand-in for the map search SDK's reverse-geocode result (renamed).
package geocode;

import geocoder.RegeocodeAddress;

public class GeocodeResult {
    public final GeocodeQuery query;
    public final RegeocodeAddress address;

    public GeocodeResult(GeocodeQuery query, RegeocodeAddress address) {
        this.query = query;
        this.address = address;
    }
}
