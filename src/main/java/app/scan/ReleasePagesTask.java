package app.scan;

import com.dorvavel.shadow_location.DocumentScannerCameraActivity;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Discards every page in the list with discard(true). Both modes do exactly the same thing.
 */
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
        Unit unit = Unit.INSTANCE;
        int n2 = this.mode;
        ArrayList arrayList = this.pages;
        switch (n2) {
            default: {
                int n3 = DocumentScannerCameraActivity.COLOR_WHITE;
                // The size is read once, so the list must not shrink while this loop runs.
                int size = arrayList.size();
                while (n < size) {
                    Object object = arrayList.get(n);
                    n++;
                    ((ScannedPage)object).discard(true);
                }
                return unit;
            }
            case 0: {
                int n4 = DocumentScannerCameraActivity.COLOR_WHITE;
                int size = arrayList.size();
                while (n < size) {
                    Object object = arrayList.get(n);
                    n++;
                    ((ScannedPage)object).discard(true);
                }
                return unit;
            }
        }
    }
}
