package app.scan;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Releases the page. Only action 1 passes false; every other code passes true.
 */
public final class PageToggleTask implements Function0 {
    public final int action;
    public final ScannedPage page;

    public PageToggleTask(ScannedPage scannedPage, int action) {
        this.action = action;
        this.page = scannedPage;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        ScannedPage scannedPage = this.page;
        switch (this.action) {
            case 0:
                scannedPage.discard(true);
                return unit;
            case 1:
                scannedPage.discard(false);
                return unit;
            case 2:
                scannedPage.discard(true);
                return unit;
            default:
                scannedPage.discard(true);
                return unit;
        }
    }
}
