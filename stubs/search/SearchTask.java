// Stand-in for the map search SDK's request task (renamed). The search service cannot be reached
// from here, so a request fails as the SDK's own network failure does.
package search;

import android.content.Context;

import searcherror.SearchException;

public final class SearchTask {
    public final Context context;
    public final Object query;
    public final int type;

    public SearchTask(Context context, Object query, int type) {
        this.context = context;
        this.query = query;
        this.type = type;
    }

    public Object execute() throws SearchException {
        throw new SearchException("http连接失败 - ConnectionException");
    }
}
