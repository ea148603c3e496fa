package app.scan;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.dorvavel.shadow_location.DocumentScannerCameraActivity;

import kotlin.Unit;
import functions.Task;
import runtime.FunctionReference;
import runtime.RestoreOwner;

/**
 * Restores the page preview once: cancels the pending callback, bumps destroyCountK, clears both
 * refs, shows the page bitmap again and recycles the temporary preview bitmap.
 */
public final class PagePreviewRestorer extends FunctionReference implements Task {
	public final w9.k_2 doneFlag;
	public final w9.n_2 pendingCallback;
	public final DocumentScannerCameraActivity activity;
	public final w9.n_2 previewRef;
	public final w9.n_2 reviewRef;
	public final ScannedPage scannedPage;
	public final ImageView previewView;
	public final w9.n_2 previewBitmap;

	public PagePreviewRestorer(w9.k_2 doneFlag, w9.n_2 pendingCallback, DocumentScannerCameraActivity activity, w9.n_2 previewRef, w9.n_2 reviewRef, ScannedPage scannedPage, ImageView previewView, w9.n_2 previewBitmap) {
		super(0, RestoreOwner.class, "restorePagePreview", "showReviewAdjustmentPanel$restorePagePreview(Lkotlin/jvm/internal/Ref$BooleanRef;Lkotlin/jvm/internal/Ref$ObjectRef;Lcom/dorvavel/shadow_location/DocumentScannerCameraActivity;Lkotlin/jvm/internal/Ref$ObjectRef;Lkotlin/jvm/internal/Ref$ObjectRef;Lcom/dorvavel/shadow_location/DocumentScannerCameraActivity$ScannedPage;Landroid/widget/ImageView;Lkotlin/jvm/internal/Ref$ObjectRef;)V", 0);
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
		w9.k_2 doneFlag = this.doneFlag;
		w9.n_2 pendingCallback = this.pendingCallback;
		DocumentScannerCameraActivity activity = this.activity;
		w9.n_2 previewRef = this.previewRef;
		w9.n_2 reviewRef = this.reviewRef;
		ScannedPage scannedPage = this.scannedPage;
		ImageView previewView = this.previewView;
		w9.n_2 previewBitmap = this.previewBitmap;
		int colorWhite = DocumentScannerCameraActivity.COLOR_WHITE;
		// doneFlag is set before any cleanup, so repeated or re-entrant calls do nothing.
		if (!doneFlag.a) {
			doneFlag.a = true;
			Runnable runnable = (Runnable) pendingCallback.a;
			if (runnable != null) {
				// Removing the callback keeps already scheduled work from running after the
				// restore.
				activity.mainHandler.removeCallbacks(runnable);
			}
			pendingCallback.a = null;
			// Raising destroyCountK makes results tagged with the old value stale; ApplyPagesTask
			// recycles those instead of showing them.
			activity.destroyCountK++;
			previewRef.a = null;
			reviewRef.a = null;
			// Show the page bitmap only while this page is still current and its bitmap is not
			// recycled, since drawing a recycled bitmap throws.
			if (!(activity.currentPage != scannedPage || scannedPage.bitmap.isRecycled())) {
				previewView.setImageBitmap(scannedPage.bitmap);
			}
			// This runs after the view was pointed back at the page bitmap, so the view is not
			// left showing the bitmap being recycled.
			Bitmap bitmap = (Bitmap) previewBitmap.a;
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
			previewBitmap.a = null;
		}
		return Unit.INSTANCE;
	}
}
