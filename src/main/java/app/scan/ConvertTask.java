package app.scan;

import android.graphics.Bitmap;

import com.dorvavel.shadow_location.DocumentScannerCameraActivity;

import app.channel.Transition;
import app.core.Unit;
import app.function.Task;
import app.lang.BooleanRef;
import app.lang.CallbackHolder;

/**
 * Task that releases the captured bitmap and then hands an ActivityCallbackAction back to the
 * activity.
 */
public final class ConvertTask implements Task {
    public final Bitmap bitmap;
    public final DocumentScannerCameraActivity activity;
    public final BooleanRef onSuccess;
    public final CallbackHolder onProgress;
    public final CallbackHolder onCancel;
    public final BooleanRef onError;
    public final CallbackHolder onFinish;

    public ConvertTask(
            Bitmap bitmap,
            DocumentScannerCameraActivity activity,
            BooleanRef onSuccess,
            CallbackHolder onProgress,
            CallbackHolder onCancel,
            BooleanRef onError,
            CallbackHolder onFinish) {

        this.bitmap = bitmap;
        this.activity = activity;
        this.onSuccess = onSuccess;
        this.onProgress = onProgress;
        this.onCancel = onCancel;
        this.onError = onError;
        this.onFinish = onFinish;
    }

    @Override
    public final Object call() {
        int whiteColor = DocumentScannerCameraActivity.COLOR_WHITE;
        Bitmap bitmap = this.bitmap;
        // The isRecycled check avoids recycling twice. After this call the bitmap can't be drawn
        // by anyone still holding it.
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
        // The callbacks run through the activity's runWhenReady rather than directly from this
        // task. The Unit result only marks completion.
        this.activity.runWhenReady(new Transition(1), action);
        return Unit.INSTANCE;
    }
}
