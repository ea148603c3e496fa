/*
 * Long-press handler that selects the page at the position stored for one item in the activity's
 * page list.
 */
package app.scan;

import android.view.View;

import com.dorvavel.shadow_location.DocumentScannerCameraActivity;

public final class LongClickListener implements View.OnLongClickListener {
    public final int action;
    public final DocumentScannerCameraActivity activity;
    public final int position;

    public LongClickListener(DocumentScannerCameraActivity activity, int position, int action) {
        this.action = action;
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View view) {
        int action = this.action;
        int position = this.position;
        DocumentScannerCameraActivity activity = this.activity;
        // Both branches call selectPage with the stored position and return true, which tells
        // Android the long press was handled. The action value does not change the outcome.
        switch (action) {
            case 0:
                DocumentScannerCameraActivity documentScannerCameraActivity = activity;
                int i = position;
                documentScannerCameraActivity.selectPage(i);
                return true;
            default:
                DocumentScannerCameraActivity documentScannerCameraActivity3 = activity;
                int i2 = position;
                documentScannerCameraActivity3.selectPage(i2);
                return true;
        }
    }
}
