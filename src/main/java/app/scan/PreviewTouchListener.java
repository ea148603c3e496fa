/*
 * Touch handler for the page preview image. On press, it remembers where the finger went down in
 * the shared Ref holders and, unless the filter panel is open, shows the page's original image. On
 * release or cancel, it puts back the processed image. A release after a long enough horizontal
 * swipe turns the page through activity.movePage.
 */
package app.scan;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.dorvavel.shadow_location.DocumentScannerCameraActivity;

import kotlin.jvm.internal.Ref;

public final class PreviewTouchListener implements View.OnTouchListener {
   public final Ref.FloatRef touchDownX;
   public final Ref.FloatRef touchDownY;
   public final DocumentScannerCameraActivity activity;
   public final ImageView previewImage;

   public PreviewTouchListener(Ref.FloatRef touchDownX, Ref.FloatRef touchDownY, DocumentScannerCameraActivity activity, ImageView previewImage) {
      this.touchDownX = touchDownX;
      this.touchDownY = touchDownY;
      this.activity = activity;
      this.previewImage = previewImage;
   }

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      int actionMasked = event.getActionMasked();
      // Action codes follow MotionEvent: 0 is down, 1 is up and 3 is cancel. Any other action,
      // such as a move, changes nothing and still returns true.
      if (actionMasked != 0) {
         Bitmap bitmap = null;
         if (actionMasked != 1) {
            if (actionMasked == 3) {
               Bitmap previewBitmap = this.activity.previewBitmap;
               // The preview bitmap is used only when filterPanelOpen is set and it is not recycled;
               // otherwise the current page's bitmap is used, if there is a page.
               if (this.activity.filterPanelOpen && previewBitmap != null && !previewBitmap.isRecycled()) {
                  bitmap = previewBitmap;
               } else {
                  ScannedPage currentPage = this.activity.currentPage;
                  if (currentPage != null) {
                     bitmap = currentPage.bitmap;
                  }
               }

               if (bitmap != null) {
                  this.previewImage.setImageBitmap(bitmap);
                  return true;
               }
            }
         } else {
            // Offsets are measured from the point saved at the last down event.
            float dx = event.getX() - this.touchDownX.element;
            float dy = event.getY() - this.touchDownY.element;
            Bitmap previewBitmap = this.activity.previewBitmap;
            // Same choice as on cancel: the filter preview if the panel is open and its bitmap is
            // live, otherwise the page's processed bitmap.
            if (this.activity.filterPanelOpen && previewBitmap != null && !previewBitmap.isRecycled()) {
               bitmap = previewBitmap;
            } else {
               ScannedPage currentPage = this.activity.currentPage;
               if (currentPage != null) {
                  bitmap = currentPage.bitmap;
               }
            }

            if (bitmap != null) {
               this.previewImage.setImageBitmap(bitmap);
            }

            // A mostly horizontal swipe moves to the next or previous page
            if (this.activity.bitmapLoadFailed
               && !this.activity.filterPanelOpen
               && Math.abs(dx) >= this.activity.dp(36)
               && Math.abs(dx) > Math.abs(dy) * 1.15F) {
               // A negative dx, which is a leftward swipe, moves forward by one. For example, dx
               // -120 and dy 60 pass the slope test because 120 > 60 × 1.15 = 69, while dx 100 and
               // dy 90 fail it because 100 < 103.5.
               this.activity.movePage(dx < 0.0F ? 1 : -1);
               return true;
            }
         }
      } else {
         this.touchDownX.element = event.getX();
         this.touchDownY.element = event.getY();
         // With the panel open, the image is left as it is on press.
         if (!this.activity.filterPanelOpen) {
            ScannedPage currentPage = this.activity.currentPage;
            if (currentPage != null) {
               this.previewImage.setImageBitmap(currentPage.original);
            }
         }
      }

      return true;
   }
}
