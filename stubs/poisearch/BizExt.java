// Stand-in for the bundled map-search SDK's business-extras value (renamed).
package poisearch;

public class BizExt {
    public String openTime;
    public String rating;
}
