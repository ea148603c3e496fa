/*
 * Runnable bound to one keep-alive service and one route session. When run, mode 0 releases that
 * session with the reason "expired", and any other mode has the service emit the session's state.
 * Only the session id is passed on.
 */
package app.scan;

import com.dorvavel.shadow_location.RouteSimulationKeepAliveService;

public final class KeepAliveTask implements Runnable {
    public final int mode;
    public final RouteSimulationKeepAliveService service;
    public final RouteSession target;

    public KeepAliveTask(RouteSimulationKeepAliveService routeSimulationKeepAliveService, RouteSession routeSession, int n) {
        this.mode = n;
        this.service = routeSimulationKeepAliveService;
        this.target = routeSession;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            default: {
                Object companion = RouteSimulationKeepAliveService.Companion;
                this.service.emitState(this.target.id);
                return;
            }
            case 0: {
                Object companion = RouteSimulationKeepAliveService.Companion;
                this.service.releaseSession(this.target.id, "expired");
                return;
            }
        }
    }
}
