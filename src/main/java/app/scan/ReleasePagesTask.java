/*
 * Discards every ScannedPage in a list by calling discard(true) on each one. Both branches of the
 * mode switch run the same loop, so the mode value does not change what happens.
 */
package app.scan;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ReleasePagesTask implements Function0 {
    public final int mode;
    public final ArrayList pages;

    public ReleasePagesTask(int n, ArrayList arrayList) {
        this.mode = n;
        this.pages = arrayList;
    }

    @Override
    public final Object invoke() {
        int n = 0;
        switch (this.mode) {
            default: {
                // The size is read once before the loop, and each element must be a ScannedPage or
                // the cast throws.
                int size = this.pages.size();
                while (n < size) {
                    Object object = this.pages.get(n);
                    n++;
                    ((ScannedPage)object).discard(true);
                }
                return Unit.INSTANCE;
            }
            case 0: {
                int size = this.pages.size();
                while (n < size) {
                    Object object = this.pages.get(n);
                    n++;
                    ((ScannedPage)object).discard(true);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
