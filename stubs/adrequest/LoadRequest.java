// Stand-in for the ads SDK's load request (renamed).
package adrequest;

public class LoadRequest {
    public final Object requestData;

    public LoadRequest(Object requestData) {
        this.requestData = requestData;
    }
}
