/*
 * Runs one of the scanner's settings or review commands on one activity, selected by mode. Modes 0
 * and 1 open the single-shot and multi-shot default filter dialogs, and mode 2 cycles the
 * orientation. Modes 3, 4 and 5 flip and save the grid, shutter sound and level flags, and mode 6
 * asks for confirmation before abandoning the scan. Any other mode deletes the selected page.
 * Settings changes save first and then reopen the settings dialog.
 */
package app.scan;

import android.widget.TextView;

import androidx.camera.core.ImageCapture;
import com.dorvavel.shadow_location.DocumentScannerCameraActivity;
import com.google.android.gms.internal.ads.ed;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class SettingsAction implements Function0 {
    public final int mode;
    public final DocumentScannerCameraActivity activity;

    public SettingsAction(DocumentScannerCameraActivity documentScannerCameraActivity, int n) {
        this.mode = n;
        this.activity = documentScannerCameraActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            default: {
                // Deletes the selected page while reviewing, or leaves review when none are left
                boolean editMode = this.activity.bitmapLoadFailed;
                ArrayList arrayList = this.activity.pages;
                // Nothing happens unless the flag is set, the activity is not busy and a page
                // index is pending.
                if (editMode && !this.activity.busy) {
                    Integer selected = this.activity.pendingDeleteIndex;
                    if (selected != null) {
                        // The index is copied before removeSelectedPage, so it still names the
                        // deleted position afterwards.
                        int index = selected;
                        this.activity.removeSelectedPage();
                        // Once the last page is gone, the flag and index are reset and the capture
                        // controls are restored. statusText must be initialised, or this throws.
                        if (arrayList.isEmpty()) {
                            this.activity.bitmapLoadFailed = false;
                            this.activity.currentPageIndex = 0;
                            this.activity.exitEditMode();
                            this.activity.refreshCaptureControls();
                            TextView statusText = this.activity.statusText;
                            if (statusText == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("statusText");
                                throw null;
                            }
                            statusText.setText(this.activity.getStatusText());
                        } else {
                            int lastIndex = CollectionsKt.getLastIndex(arrayList);
                            // The shown index is clamped to the new last index. For example,
                            // deleting index 4 of five pages shows index 3, and the toast reports
                            // page 5.
                            this.activity.showPage(index <= lastIndex ? index : lastIndex);
                            this.activity.showToast("\u5df2\u5220\u9664\u7b2c" + (index + 1) + "\u9875");
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            case 6: {
                // The dialog message includes the current page count. The confirm action is a
                // ScanActionTask.
                this.activity.showConfirmDialog("\u9000\u51fa\u626b\u63cf", "\u653e\u5f03\u672c\u6b21\u626b\u63cf\uff1f", "\u9000\u51fa\u5c06\u4e22\u5931\u672c\u6b21\u626b\u63cf\u7684\u5168\u90e8\u5185\u5bb9", "\u5f53\u524d\u5171" + this.activity.pages.size() + "\u9875\uff0c\u4e14\u5c1a\u672a\u5bfc\u51fa", "\u653e\u5f03\u626b\u63cf", true, new ScanActionTask(this.activity, 16));
                return Unit.INSTANCE;
            }
            case 5: {
                // The ^= flips the field, and the new value is saved under "level". Both grid and
                // level flags are pushed to the overlay, which must exist, and invalidate redraws
                // it.
                this.activity.savePreference("level", this.activity.showLevel ^= true);
                DocumentOverlayView documentOverlayView = this.activity.overlayView;
                if (documentOverlayView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("overlay");
                    throw null;
                }
                DocumentOverlayView documentOverlayView2 = documentOverlayView;
                documentOverlayView2.showGrid = this.activity.showGrid;
                documentOverlayView2.showMidline = this.activity.showLevel;
                documentOverlayView.invalidate();
                this.activity.showSettingsDialog();
                return Unit.INSTANCE;
            }
            case 4: {
                // The shutter sound setting is only saved, with no view to update.
                this.activity.savePreference("shutter_sound", this.activity.shutterSound ^= true);
                this.activity.showSettingsDialog();
                return Unit.INSTANCE;
            }
            case 3: {
                // Same as the level toggle, but it flips the grid flag and saves it under "grid".
                this.activity.savePreference("grid", this.activity.showGrid ^= true);
                DocumentOverlayView documentOverlayView = this.activity.overlayView;
                if (documentOverlayView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("overlay");
                    throw null;
                }
                DocumentOverlayView documentOverlayView3 = documentOverlayView;
                documentOverlayView3.showGrid = this.activity.showGrid;
                documentOverlayView3.showMidline = this.activity.showLevel;
                documentOverlayView.invalidate();
                this.activity.showSettingsDialog();
                return Unit.INSTANCE;
            }
            case 2: {
                // Cycles the output orientation to the next mode
                int n = this.activity.orientationMode.ordinal();
                OrientationMode orientationMode;
                // The ordinal maps 0 to PORTRAIT, 1 to LANDSCAPE and 2 to AUTO, and any other
                // ordinal throws.
                if (n == 0) {
                    orientationMode = OrientationMode.PORTRAIT;
                } else if (n == 1) {
                    orientationMode = OrientationMode.LANDSCAPE;
                } else if (n == 2) {
                    orientationMode = OrientationMode.AUTO;
                } else {
                    throw new ed();
                }
                this.activity.orientationMode = orientationMode;
                // The mode is saved by name in private preferences, and apply writes it
                // asynchronously.
                this.activity.getSharedPreferences("document_scanner_preferences", 0).edit().putString("orientation", orientationMode.name()).apply();
                ImageCapture imageCapture = this.activity.imageCapture;
                // The target rotation is updated only when the capture use case exists.
                if (imageCapture != null) {
                    imageCapture.setTargetRotation(this.activity.getDisplayRotation());
                }
                this.activity.showToast("\u56fe\u7247\u65b9\u5411\uff1a".concat(orientationMode.label));
                this.activity.showSettingsDialog();
                return Unit.INSTANCE;
            }
            case 1: {
                this.activity.dismissPopup();
                // Closes the popup first, then edits the multi-shot default with a handler built
                // with false. Mode 0 does the same for the single-shot default with true.
                this.activity.showFilterDialog("\u591a\u62cd\u9ed8\u8ba4\u6ee4\u955c", "\u5207\u6362\u62cd\u6444\u65b9\u5f0f\u65f6\u4f1a\u81ea\u52a8\u6062\u590d\u8be5\u6548\u679c", this.activity.multiDefaultFilter, new ModeSelectHandler(this.activity, false));
                return Unit.INSTANCE;
            }
            case 0: {
                this.activity.dismissPopup();
                this.activity.showFilterDialog("\u5355\u62cd\u9ed8\u8ba4\u6ee4\u955c", "\u5207\u6362\u62cd\u6444\u65b9\u5f0f\u65f6\u4f1a\u81ea\u52a8\u6062\u590d\u8be5\u6548\u679c", this.activity.singleDefaultFilter, new ModeSelectHandler(this.activity, true));
                return Unit.INSTANCE;
            }
        }
    }
}
