// Stand-in for the Play-services bound-service client (renamed): it hands out the connected service.
package clients;

public class ServiceClient {
    private final Object service;

    public ServiceClient(Object service) {
        this.service = service;
    }

    public Object getService() {
        return service;
    }
}
