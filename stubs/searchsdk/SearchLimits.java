// Stand-in for the bundled map-search SDK's query limits (renamed).
package searchsdk;

public class SearchLimits {
    private static final SearchLimits INSTANCE = new SearchLimits();
    public boolean keywordLimited = true;
    public int maxKeywordLength = 100;
    public boolean pageLimited = true;
    public int maxPageNum = 100;
    public int maxPageSize = 50;

    public static SearchLimits getInstance() {
        return INSTANCE;
    }
}
