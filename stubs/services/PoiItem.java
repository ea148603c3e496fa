// Stand-in for the bundled map-search SDK's POI value (renamed); fields as the parser fills them.
package services;

import java.util.ArrayList;

import poisearch.BizExt;
import poisearch.IndoorData;

public class PoiItem {
    public String id;
    public LatLonPoint point;
    public String title;
    public String snippet;
    public String adCode, provinceName, cityName, adName, cityCode, provinceCode, direction, tel, typeDes;
    public String website, postcode, businessArea, email, parkingType, typeCode, shopId;
    public int distance;
    public LatLonPoint enter, exit;
    public boolean indoorMap;
    public ArrayList subPois = new ArrayList();
    public ArrayList photos = new ArrayList();
    public IndoorData indoorData;
    public BizExt bizExt;

    public PoiItem(String id, LatLonPoint point, String title, String snippet) {
        this.id = id;
        this.point = point;
        this.title = title;
        this.snippet = snippet;
    }
}
