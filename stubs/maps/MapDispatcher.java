// Stand-in for the bundled map-search SDK's POI-search core (renamed): its context, query and page cache.
package maps;

import android.content.Context;

import java.util.HashMap;

import poi.PoiQuery;

public class MapDispatcher {
    public static HashMap pageCache = new HashMap();
    public Context context;
    public PoiQuery query;
    public Object lastQuery;

    public MapDispatcher(int kind) {
    }
}
