// Stand-in for the bundled map-search SDK's suggested-city value (renamed).
package poisearch;

public class SuggestionCity {
    public String cityName, cityCode, adCode;
    public int suggestionNum;

    public SuggestionCity(String cityName, String cityCode, String adCode, int suggestionNum) {
        this.cityName = cityName;
        this.cityCode = cityCode;
        this.adCode = adCode;
        this.suggestionNum = suggestionNum;
    }
}
