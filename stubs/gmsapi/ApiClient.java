// Stand-in for the Play services API client type (renamed): its connected service.
package gmsapi;

public interface ApiClient {
    Object getService();
}
