// Stand-in for the bundled map-search SDK's POI query (renamed).
package poi;

import java.util.Objects;

public class PoiQuery implements Cloneable {
    public String keyword;
    public String city;
    public int pageNum = 1;
    public int pageSize = 20;

    public PoiQuery(String keyword, String city) {
        this.keyword = keyword;
        this.city = city;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /** The same search, whatever page it is on. */
    public boolean queryEquals(PoiQuery other) {
        return other != null && Objects.equals(keyword, other.keyword) && Objects.equals(city, other.city)
                && pageSize == other.pageSize;
    }

    @Override
    public PoiQuery clone() {
        try {
            return (PoiQuery) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
