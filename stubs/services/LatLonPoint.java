// Stand-in for the bundled map-search SDK's coordinate value (renamed).
package services;

public class LatLonPoint {
    public double latitude;
    public double longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
