// Stand-in for the bundled map-search SDK's indoor-data value (renamed).
package poisearch;

public class IndoorData {
    public String cpid;
    public int floor;
    public String trueFloor;
}
