/*
 * Applies a picked filter preset to a fixed list of page indices by building a RotateTask and
 * running it at once, returning whatever that task returns.
 */
package app.channel;

import java.util.List;

import app.scan.FilterPreset;
import app.scan.RotateTask;
import com.dorvavel.shadow_location.DocumentScannerCameraActivity;

import kotlin.jvm.functions.Function1;

/** The filter picked for the selected pages (kind 1): applied through RotateTask kind 1. */
public final class FilterSelectionCallback implements Function1 {
    public final DocumentScannerCameraActivity activity;
    public final int kind;
    public final List indices;

    public FilterSelectionCallback(DocumentScannerCameraActivity activity, int kind, List indices) {
        this.activity = activity;
        this.kind = kind;
        this.indices = indices;
    }

    @Override
    public Object invoke(Object preset) {
        FilterPreset p = (FilterPreset) preset;
        // The indices are copied into a new list, so later changes to the caller's list do not
        // reach the task; the preset's label goes along as its last argument.
        return new RotateTask(activity, p, new java.util.ArrayList(indices), p.label).invoke();
    }
}
