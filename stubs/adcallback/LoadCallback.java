// Stand-in for the ads SDK's load callback (renamed).
package adcallback;

public interface LoadCallback {
    void onLoaded(Object ad);

    void onFailed(String error);
}
