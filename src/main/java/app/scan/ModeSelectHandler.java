/*
 * Callback that receives a chosen FilterPreset and stores it through the activity as the default
 * filter for either single-shot or multi-shot capture, as singleShot selects. It then shows a
 * toast naming that capture mode and the preset's label.
 */
package app.scan;

import com.dorvavel.shadow_location.DocumentScannerCameraActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ModeSelectHandler implements Function1 {
    public final boolean singleShot;
    public final DocumentScannerCameraActivity activity;

    public ModeSelectHandler(DocumentScannerCameraActivity activity, boolean singleShot) {
        this.singleShot = singleShot;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object p1) {
        FilterPreset preset = (FilterPreset) p1;

        DocumentScannerCameraActivity.setDefaultFilter(activity, singleShot, preset);
        activity.showToast((singleShot ? "单拍" : "多拍") + "默认使用" + preset.label);

        return Unit.INSTANCE;
    }
}
