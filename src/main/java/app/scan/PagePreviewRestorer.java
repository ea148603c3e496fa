/*
 * Undoes a temporary adjustment preview for one page. The Ref cells are state it shares with the
 * slider and preview tasks: doneFlag makes the restore run once, and raising previewGeneration and
 * clearing the refs keep pending work from being shown afterwards.
 */
package app.scan;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.dorvavel.shadow_location.DocumentScannerCameraActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Ref;

/**
 * Restores the page preview once: cancels the pending callback, bumps previewGeneration, clears both
 * refs, shows the page bitmap again and recycles the temporary preview bitmap.
 */
public final class PagePreviewRestorer extends FunctionReferenceImpl implements Function0 {
	public final Ref.BooleanRef doneFlag;
	public final Ref.ObjectRef pendingCallback;
	public final DocumentScannerCameraActivity activity;
	public final Ref.ObjectRef previewRef;
	public final Ref.ObjectRef reviewRef;
	public final ScannedPage scannedPage;
	public final ImageView previewView;
	public final Ref.ObjectRef previewBitmap;

	public PagePreviewRestorer(Ref.BooleanRef doneFlag, Ref.ObjectRef pendingCallback, DocumentScannerCameraActivity activity, Ref.ObjectRef previewRef, Ref.ObjectRef reviewRef, ScannedPage scannedPage, ImageView previewView, Ref.ObjectRef previewBitmap) {
		// Function-reference metadata; arity 0 matches Function0.
		super(0, DocumentScannerCameraActivity.class, "restorePagePreview", "showReviewAdjustmentPanel$restorePagePreview(Lkotlin/jvm/internal/Ref$BooleanRef;Lkotlin/jvm/internal/Ref$ObjectRef;Lcom/dorvavel/shadow_location/DocumentScannerCameraActivity;Lkotlin/jvm/internal/Ref$ObjectRef;Lkotlin/jvm/internal/Ref$ObjectRef;Lcom/dorvavel/shadow_location/DocumentScannerCameraActivity$ScannedPage;Landroid/widget/ImageView;Lkotlin/jvm/internal/Ref$ObjectRef;)V", 0);
		this.doneFlag = doneFlag;
		this.pendingCallback = pendingCallback;
		this.activity = activity;
		this.previewRef = previewRef;
		this.reviewRef = reviewRef;
		this.scannedPage = scannedPage;
		this.previewView = previewView;
		this.previewBitmap = previewBitmap;
	}

	@Override
	public final Object invoke() {
		Ref.BooleanRef doneFlag = this.doneFlag;
		Ref.ObjectRef pendingCallback = this.pendingCallback;
		DocumentScannerCameraActivity activity = this.activity;
		Ref.ObjectRef previewRef = this.previewRef;
		Ref.ObjectRef reviewRef = this.reviewRef;
		ScannedPage scannedPage = this.scannedPage;
		ImageView previewView = this.previewView;
		Ref.ObjectRef previewBitmap = this.previewBitmap;
		// This guard makes repeat calls no-ops, so a second invoke returns Unit without touching
		// any state.
		if (!doneFlag.element) {
			doneFlag.element = true;
			// The scheduled runnable is removed before its ref is cleared, so a queued processing
			// job does not start after the restore.
			Runnable runnable = (Runnable) pendingCallback.element;
			if (runnable != null) {
				activity.mainHandler.removeCallbacks(runnable);
			}
			pendingCallback.element = null;
			// Raising previewGeneration makes results tagged with the old value stale; ApplyPagesTask
			// recycles those instead of showing them.
			activity.previewGeneration++;
			previewRef.element = null;
			reviewRef.element = null;
			// The page's own bitmap is shown again only if that page is still current and its
			// bitmap has not been recycled; otherwise the view is left as it is.
			if (!(activity.currentPage != scannedPage || scannedPage.bitmap.isRecycled())) {
				previewView.setImageBitmap(scannedPage.bitmap);
			}
			// The preview bitmap is recycled last and its ref set to null, so later callers find
			// null rather than a recycled bitmap.
			Bitmap bitmap = (Bitmap) previewBitmap.element;
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
			previewBitmap.element = null;
		}
		return Unit.INSTANCE;
	}
}
