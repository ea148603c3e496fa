/*
 * Kotlin Function0 that frees a captured Bitmap and then gives DocumentScannerCameraActivity an
 * ActivityCallbackAction built from the same five Kotlin Ref holders it was handed. The
 * constructor only stores references, and all work happens in invoke. Because invoke recycles the
 * bitmap, it should run only once that bitmap is no longer drawn or read.
 */
package app.scan;

import android.graphics.Bitmap;

import com.dorvavel.shadow_location.DocumentScannerCameraActivity;

import common.EmptyAction;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

/**
 * Function0 that releases the captured bitmap and then hands an ActivityCallbackAction back to the
 * activity.
 */
public final class ConvertTask implements Function0 {
    public final Bitmap bitmap;
    public final DocumentScannerCameraActivity activity;
    /**
     * Ref holders are shared mutable boxes, not copies. They are forwarded to the action as the
     * same objects, so a value written through one is seen by every holder of that Ref.
     */
    public final Ref.BooleanRef onSuccess;
    public final Ref.ObjectRef onProgress;
    public final Ref.ObjectRef onCancel;
    public final Ref.BooleanRef onError;
    public final Ref.ObjectRef onFinish;

    public ConvertTask(
            Bitmap bitmap,
            DocumentScannerCameraActivity activity,
            Ref.BooleanRef onSuccess,
            Ref.ObjectRef onProgress,
            Ref.ObjectRef onCancel,
            Ref.BooleanRef onError,
            Ref.ObjectRef onFinish) {

        this.bitmap = bitmap;
        this.activity = activity;
        this.onSuccess = onSuccess;
        this.onProgress = onProgress;
        this.onCancel = onCancel;
        this.onError = onError;
        this.onFinish = onFinish;
    }

    @Override
    public final Object invoke() {
        Bitmap bitmap = this.bitmap;
        // The isRecycled guard means a repeated invoke skips the recycle instead of recycling the
        // bitmap twice.
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
        ActivityCallbackAction action = new ActivityCallbackAction(
                this.onSuccess,
                this.onProgress,
                this.onCancel,
                this.onError,
                this.activity,
                this.onFinish,
                1);
        this.activity.runWhenReady(new EmptyAction(1), action);
        return Unit.INSTANCE;
    }
}
