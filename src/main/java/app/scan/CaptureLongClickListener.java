/*
 * Long-press handler for the activity. While activity.busy is set, it shows exportStatusText as a
 * toast, or a fixed text when that is null; otherwise it opens the export dialog.
 */
package app.scan;

import android.view.View;

import com.dorvavel.shadow_location.DocumentScannerCameraActivity;

public final class CaptureLongClickListener implements View.OnLongClickListener {
   public final DocumentScannerCameraActivity activity;

   public CaptureLongClickListener(DocumentScannerCameraActivity activity) {
      this.activity = activity;
   }

   @Override
   public final boolean onLongClick(View view) {
      DocumentScannerCameraActivity activity = this.activity;
      if (activity.busy) {
         String exportStatusText = activity.exportStatusText;
         activity.showToast(exportStatusText == null ? "正在处理中" : exportStatusText);
      } else {
         activity.showExportDialog();
      }

      // Returning true consumes the long press in every case.
      return true;
   }
}
