// Stand-in for the bundled map-search SDK's photo value (renamed).
package poisearch;

public class Photo {
    public String title;
    public String url;
}
