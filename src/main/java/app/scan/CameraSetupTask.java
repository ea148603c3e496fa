/*
 * Gets a ProcessCameraProvider from the stored future and then either sets up the camera or swaps
 * lenses, working through the activity's fields. Setup builds a preview tied to
 * activity.previewView, an image capture kept in activity.imageCapture and an image analysis fed
 * by FrameAnalyzer objects on activity.ioExecutor. It then binds all three to the activity's
 * lifecycle and keeps the result in activity.cameraHandle. The lens swap flips
 * activity.frontCamera, clears three detection fields and calls activity.startCamera(). Both paths
 * read and write frontCamera, and the constructor used decides which path runs.
 */
package app.scan;

import android.widget.TextView;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageAnalysisAbstractAnalyzer;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.Preview;
import androidx.camera.core.impl.ImageAnalysisConfig;
import androidx.camera.core.impl.ImageCaptureConfig;
import androidx.camera.core.impl.ImageOutputConfig;
import androidx.camera.core.impl.OptionsBundle;
import androidx.camera.core.impl.PreviewConfig;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;

import camera.ListenableFuture;

import com.dorvavel.shadow_location.DocumentScannerCameraActivity;

import java.util.concurrent.ExecutorService;

// Action 0 binds the preview, capture and analysis use cases; action 1 switches between front and back camera.
public final class CameraSetupTask implements Runnable {
   /**
    * Set only by the constructors: 0 for (future, activity) and 1 for (activity, future). Any
    * value other than 0 runs the lens swap.
    */
   public final int action;
   public final ListenableFuture cameraProviderFuture;
   public final DocumentScannerCameraActivity activity;

   public CameraSetupTask(ListenableFuture cameraProviderFuture, DocumentScannerCameraActivity activity) {
      this.action = 0;
      this.cameraProviderFuture = cameraProviderFuture;
      this.activity = activity;
   }

   @Override
   public final void run() {
      switch (this.action) {
         case 0: {
            ListenableFuture cameraProviderFuture = this.cameraProviderFuture;
            DocumentScannerCameraActivity activity = this.activity;
            Integer zero = 0;
            // get() and everything before the try below run outside it, so an exception thrown
            // there leaves run() instead of reaching statusText.
            ProcessCameraProvider cameraProvider = (ProcessCameraProvider) cameraProviderFuture.get();
            Preview.Builder previewBuilder = new Preview.Builder();
            // The builder's options are copied into a config and validated before the use case is
            // built from it; the analysis config below goes through the same two steps.
            PreviewConfig previewConfig = new PreviewConfig(OptionsBundle.from(previewBuilder.mutableConfig));
            ImageOutputConfig.validateConfig(previewConfig);
            Preview preview = new Preview(previewConfig);
            preview.surfaceProviderExecutor = Preview.DEFAULT_SURFACE_PROVIDER_EXECUTOR;
            PreviewView previewView = activity.previewView;
            preview.setSurfaceProvider(previewView.getSurfaceProvider());
            ImageCapture.Builder captureBuilder = new ImageCapture.Builder();
            captureBuilder.mutableConfig.insertOption(ImageCaptureConfig.OPTION_IMAGE_CAPTURE_MODE, zero);
            ImageCapture imageCapture = captureBuilder.build();
            imageCapture.setTargetRotation(activity.getDisplayRotation());
            // Stored before binding, because bindToLifecycle below takes the capture use case from
            // this field.
            activity.imageCapture = imageCapture;
            ImageAnalysis.Builder analysisBuilder = new ImageAnalysis.Builder();
            analysisBuilder.mutableConfig.insertOption(ImageAnalysisConfig.OPTION_BACKPRESSURE_STRATEGY, zero);
            ImageAnalysisConfig analysisConfig = new ImageAnalysisConfig(OptionsBundle.from(analysisBuilder.mutableConfig));
            ImageOutputConfig.validateConfig(analysisConfig);
            ImageAnalysis imageAnalysis = new ImageAnalysis(analysisConfig);
            ExecutorService ioExecutor = activity.ioExecutor;
            // There are two analyzers: the inner one takes the activity, and the outer one wraps
            // the inner one. The holder runs the outer one on ioExecutor, while the inner one is
            // recorded as imageAnalysis.subscribedAnalyzer.
            FrameAnalyzer analyzer = new FrameAnalyzer(11, activity);
            // The locks are taken in the order analysisLock, then analyzerLock, and the holder's
            // analyzer and executor change together under the inner lock.
            synchronized (imageAnalysis.analysisLock) {
               ImageAnalysisAbstractAnalyzer analyzerHolder = imageAnalysis.imageAnalysisAbstractAnalyzer;
               FrameAnalyzer wrappedAnalyzer = new FrameAnalyzer(14, analyzer);
               synchronized (analyzerHolder.analyzerLock) {
                  analyzerHolder.subscribedAnalyzer = wrappedAnalyzer;
                  analyzerHolder.userExecutor = ioExecutor;
               }

               // notifyActive() is called only when no analyzer was set before, so rebinding an
               // analyzer skips it.
               if (imageAnalysis.subscribedAnalyzer == null) {
                  imageAnalysis.notifyActive();
               }

               // Assigned after the null check above, so that check still sees the previous
               // analyzer.
               imageAnalysis.subscribedAnalyzer = analyzer;
            }

            Throwable error = null;
            try {
               // The lens checks sit inside the try, so a failure there is shown in statusText
               // just like a binding failure.
               CameraSelector backSelector = CameraSelector.DEFAULT_BACK_CAMERA;
               boolean hasBack = cameraProvider.hasCamera(backSelector);
               CameraSelector frontSelector = CameraSelector.DEFAULT_FRONT_CAMERA;
               boolean hasFront = cameraProvider.hasCamera(frontSelector);
               boolean useFront;
               // Uses the front lens if it was requested and exists, or if there is no back lens.
               // For example, with frontCamera false and no back camera, the front lens is still
               // chosen.
               if (activity.frontCamera && hasFront || !hasBack) {
                  useFront = true;
               } else {
                  useFront = false;
               }

               // frontCamera then records which lens is in use: true means front.
               activity.frontCamera = useFront;
               // With neither lens present, useFront is true and the front selector is still
               // passed to the binding.
               CameraSelector selector = useFront ? frontSelector : backSelector;
               // Every use case bound earlier is released first, so running setup again leaves
               // only this set bound.
               cameraProvider.unbindAll();
               activity.cameraHandle = cameraProvider.bindToLifecycle(activity, selector, preview, activity.imageCapture, imageAnalysis);
            } catch (Throwable e) {
               error = e;
            }

            if (error != null) {
               TextView statusText = activity.statusText;
               String message = error.getMessage();
               statusText.setText(message == null ? "相机启动失败" : message);
            }

            return;
         }
         default: {
            DocumentScannerCameraActivity activity = this.activity;
            ListenableFuture cameraProviderFuture = this.cameraProviderFuture;
            // While busy or destroyed, the swap does nothing and shows no toast; the same check is
            // made again inside the try.
            if (!activity.busy && !activity.isDestroyed) {
               Throwable error = null;
               try {
                  if (!activity.busy && !activity.isDestroyed) {
                     ProcessCameraProvider cameraProvider = (ProcessCameraProvider) cameraProviderFuture.get();
                     CameraSelector selector;
                     // Asks for the lens opposite to the one that frontCamera says is in use.
                     if (activity.frontCamera) {
                        selector = CameraSelector.DEFAULT_BACK_CAMERA;
                     } else {
                        selector = CameraSelector.DEFAULT_FRONT_CAMERA;
                     }

                     // If that lens is missing, only a toast is shown, and frontCamera and the
                     // detection fields stay unchanged.
                     if (!cameraProvider.hasCamera(selector)) {
                        activity.showToast("当前设备没有可切换的摄像头");
                     } else {
                        activity.frontCamera = !activity.frontCamera;
                        // Detection state is cleared before the restart, so the new lens starts
                        // with no corners, no capture request and no stable candidate.
                        activity.lastCorners = null;
                        activity.captureRequest = null;
                        activity.stableCandidate = null;
                        // frontCamera is already flipped here, and the setup path's lens choice
                        // reads that field.
                        activity.startCamera();
                        // The toast text follows the already flipped frontCamera value.
                        activity.showToast(activity.frontCamera ? "\u5df2\u5207\u6362\u524d\u7f6e\u6444\u50cf\u5934"
                              : "\u5df2\u5207\u6362\u540e\u7f6e\u6444\u50cf\u5934");
                     }
                  }
               } catch (Throwable e) {
                  error = e;
               }

               if (error != null) {
                  String message = error.getMessage();
                  // A failure from get(), hasCamera or the restart ends here as a toast, using the
                  // message or a fixed fallback text.
                  activity.showToast(message == null ? "摄像头切换失败" : message);
               }
            }

            return;
         }
      }
   }

   /**
    * Builds the lens-swap task; only the parameter order differs from the setup constructor.
    */
   public CameraSetupTask(DocumentScannerCameraActivity activity, ListenableFuture cameraProviderFuture) {
      this.action = 1;
      this.activity = activity;
      this.cameraProviderFuture = cameraProviderFuture;
   }
}
