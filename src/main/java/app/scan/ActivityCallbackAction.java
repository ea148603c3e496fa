package app.scan;

import com.dorvavel.shadow_location.DocumentScannerCameraActivity;

/**
 * The field values are stored when the object is built and passed on later when a() runs.
 */
public final class ActivityCallbackAction implements v9.a_2 {
   public final int variant;
   public final w9.k_2 holdingCapture;
   public final w9.n_2 capturedFrame;
   public final w9.n_2 croppedFrame;
   public final w9.k_2 stable;
   public final DocumentScannerCameraActivity activity;
   public final w9.n_2 imageFile;

   public ActivityCallbackAction(
      w9.k_2 holdingCapture,
      w9.n_2 capturedFrame,
      w9.n_2 croppedFrame,
      w9.k_2 stable,
      DocumentScannerCameraActivity activity,
      w9.n_2 imageFile,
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
    * i9.h_2.a.
    */
   @Override
   public final Object a() {
      int variant = this.variant;
      DocumentScannerCameraActivity activity = this.activity;
      w9.n_2 imageFile = this.imageFile;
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
      return i9.h_2.a;
   }
}
