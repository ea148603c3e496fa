// Stand-in for the Play services remote client (renamed): hands out its service proxy.
package gmsclient;

public class RemoteClient implements gmsapi.ApiClient {
    public final ServiceProxy service;

    public RemoteClient(ServiceProxy service) {
        this.service = service;
    }

    @Override
    public Object getService() {
        return service;
    }
}
