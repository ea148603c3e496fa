/*
 * Wraps a call to DocumentScannerCameraActivity.dispatchPreview as a Kotlin Function0, so it can
 * be handed to code that runs a no-argument callback later. The Ref holders are shared boxes. The
 * code that built this action can hold the same Ref objects, so a change made to their element
 * through one holder is seen through the other.
 */
package app.scan;

import com.dorvavel.shadow_location.DocumentScannerCameraActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

/**
 * The field values are stored when the object is built and passed on later when invoke() runs.
 */
public final class ActivityCallbackAction implements Function0 {
   /**
    * Read only by invoke() to pick a switch branch; nothing else uses it.
    */
   public final int variant;
   public final Ref.BooleanRef holdingCapture;
   public final Ref.ObjectRef capturedFrame;
   public final Ref.ObjectRef croppedFrame;
   public final Ref.BooleanRef stable;
   public final DocumentScannerCameraActivity activity;
   public final Ref.ObjectRef imageFile;

   /**
    * The arguments come in a different order from the fields, with variant last.
    */
   public ActivityCallbackAction(
      Ref.BooleanRef holdingCapture,
      Ref.ObjectRef capturedFrame,
      Ref.ObjectRef croppedFrame,
      Ref.BooleanRef stable,
      DocumentScannerCameraActivity activity,
      Ref.ObjectRef imageFile,
      int variant
   ) {
      this.variant = variant;
      this.holdingCapture = holdingCapture;
      this.capturedFrame = capturedFrame;
      this.croppedFrame = croppedFrame;
      this.stable = stable;
      this.activity = activity;
      this.imageFile = imageFile;
   }

   /**
    * Every variant calls dispatchPreview with the same six stored values, and the result is always
    * Unit.INSTANCE.
    */
   @Override
   public final Object invoke() {
      int variant = this.variant;
      DocumentScannerCameraActivity activity = this.activity;
      Ref.ObjectRef imageFile = this.imageFile;
      switch (variant) {
         case 0:
            DocumentScannerCameraActivity.dispatchPreview(
                  this.holdingCapture, this.capturedFrame, this.croppedFrame, this.stable, activity, imageFile
               );
            break;
         default:
            DocumentScannerCameraActivity.dispatchPreview(
                  this.holdingCapture, this.capturedFrame, this.croppedFrame, this.stable, activity, imageFile
               );
            break;
      }
      return Unit.INSTANCE;
   }
}
