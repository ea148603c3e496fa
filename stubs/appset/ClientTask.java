// Stand-in for the Play-services app-set client (renamed).
package appset;

import clients.ServiceClient;

public class ClientTask extends ServiceClient {
    public ClientTask(AppSetService service) {
        super(service);
    }
}
