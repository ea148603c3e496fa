// Stand-in for the map search SDK's reverse-geocode query (renamed).
package geocode;

public class GeocodeQuery {
    public Object point;
}
