// Stand-in for the map search SDK's reverse-geocode result (renamed).
package geocode;

public class GeocodeResult {
}
