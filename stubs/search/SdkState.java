// Stand-in for the map search SDK's start-up under the name the reverse-geocode code uses
// (renamed): the same start-up as the POI search's, which reads the service address setting.
package search;

public final class SdkState {
    private SdkState() {
    }

    public static void refresh() {
        searchsdk.SearchRuntime.init();
    }
}
