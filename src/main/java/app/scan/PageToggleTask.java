/*
 * Deferred call that discards its page, passing false only for action 1 and true for every other
 * action code, then returns Unit.
 */
package app.scan;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PageToggleTask implements Function0 {
    public final int action;
    public final ScannedPage page;

    public PageToggleTask(ScannedPage scannedPage, int action) {
        this.action = action;
        this.page = scannedPage;
    }

    @Override
    public final Object invoke() {
        // Codes 0, 2 and any unknown value behave identically.
        switch (this.action) {
            case 0:
                this.page.discard(true);
                return Unit.INSTANCE;
            case 1:
                this.page.discard(false);
                return Unit.INSTANCE;
            case 2:
                this.page.discard(true);
                return Unit.INSTANCE;
            default:
                this.page.discard(true);
                return Unit.INSTANCE;
        }
    }
}
