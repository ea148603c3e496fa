// Stand-in for the map search SDK's input-tips query (renamed).
package inputtips;

public class TipsQuery {
    public String keyword;
}
