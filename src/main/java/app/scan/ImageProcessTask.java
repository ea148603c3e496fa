package app.scan;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.dorvavel.shadow_location.DocumentScannerCameraActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** On ioExecutor: the full-size preview of a picked filter; shown if still the latest pick. */
public final class ImageProcessTask implements Function0 {
    public final int generation;
    public final DocumentScannerCameraActivity activity;
    public final Bitmap source;
    public final ScannedPage page;
    public final FilterPreset preset;
    public final ImageView view;

    public ImageProcessTask(int generation, DocumentScannerCameraActivity activity, Bitmap source, ScannedPage page, FilterPreset preset, ImageView view) {
        this.generation = generation;
        this.activity = activity;
        this.source = source;
        this.page = page;
        this.preset = preset;
        this.view = view;
    }

    @Override
    public Object invoke() {
        Bitmap out = null;
        try {
            out = DocumentEnhancer.applyFilterPipeline(source, page.mode, preset, 0).bitmap;
        } catch (Throwable ignored) {
        } finally {
            source.recycle();
        }
        Bitmap result = out;
        if (result == null) {
            activity.runWhenReady(new common.EmptyAction(1), new ScanTask(generation, activity, page, view));
            return Unit.INSTANCE;
        }
        activity.runWhenReady(new BitmapRecycleTask(result, 5), () -> {
            if (generation != activity.filterGeneration || activity.currentPage != page || !activity.filterPanelOpen) {
                result.recycle();
                return Unit.INSTANCE;
            }
            activity.previewBitmap = result;
            view.setAlpha(1f);
            view.setImageBitmap(result);
            return Unit.INSTANCE;
        });
        return Unit.INSTANCE;
    }
}
