package app.scan;

/** Cleanup: recycles a bitmap that the skipped action would have taken over. */
public final class BitmapRecycleTask implements v9.a_2 {
    public final android.graphics.Bitmap bitmap;
    public final int kind;

    public BitmapRecycleTask(android.graphics.Bitmap bitmap, int kind) {
        this.bitmap = bitmap;
        this.kind = kind;
    }

    @Override
    public Object a() {
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return i9.h_2.a;
    }
}
