package app.scan;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Cleanup: recycles a bitmap that the skipped action would have taken over. */
public final class BitmapRecycleTask implements Function0 {
    public final android.graphics.Bitmap bitmap;
    public final int kind;

    public BitmapRecycleTask(android.graphics.Bitmap bitmap, int kind) {
        this.bitmap = bitmap;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return Unit.INSTANCE;
    }
}
