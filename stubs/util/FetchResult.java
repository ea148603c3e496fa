// Stand-in for the bundled map-search SDK's response holder (renamed).
package util;

public class FetchResult {
    public byte[] data;
    public int statusCode;
}
