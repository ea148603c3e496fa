package app.scan;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.dorvavel.shadow_location.DocumentScannerCameraActivity;

import base.Unit;
import functions.Task;
import runtime.BooleanRef;
import runtime.CallbackHolder;
import runtime.FunctionReference;
import runtime.RestoreOwner;

/**
 * Restores the page preview once: cancels the pending callback, bumps destroyCountK, clears both
 * refs, shows the page bitmap again and recycles the temporary preview bitmap.
 */
public final class PagePreviewRestorer extends FunctionReference implements Task {
	public final BooleanRef doneFlag;
	public final CallbackHolder pendingCallback;
	public final DocumentScannerCameraActivity activity;
	public final CallbackHolder previewRef;
	public final CallbackHolder reviewRef;
	public final ScannedPage scannedPage;
	public final ImageView previewView;
	public final CallbackHolder previewBitmap;

	public PagePreviewRestorer(BooleanRef doneFlag, CallbackHolder pendingCallback, DocumentScannerCameraActivity activity, CallbackHolder previewRef, CallbackHolder reviewRef, ScannedPage scannedPage, ImageView previewView, CallbackHolder previewBitmap) {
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
		BooleanRef doneFlag = this.doneFlag;
		CallbackHolder pendingCallback = this.pendingCallback;
		DocumentScannerCameraActivity activity = this.activity;
		CallbackHolder previewRef = this.previewRef;
		CallbackHolder reviewRef = this.reviewRef;
		ScannedPage scannedPage = this.scannedPage;
		ImageView previewView = this.previewView;
		CallbackHolder previewBitmap = this.previewBitmap;
		int colorWhite = DocumentScannerCameraActivity.COLOR_WHITE;
		// doneFlag is set before any cleanup, so repeated or re-entrant calls do nothing.
		if (!doneFlag.value) {
			doneFlag.value = true;
			Runnable runnable = (Runnable) pendingCallback.value;
			if (runnable != null) {
				// Removing the callback keeps already scheduled work from running after the
				// restore.
				activity.mainHandler.removeCallbacks(runnable);
			}
			pendingCallback.value = null;
			// Raising destroyCountK makes results tagged with the old value stale; ApplyPagesTask
			// recycles those instead of showing them.
			activity.destroyCountK++;
			previewRef.value = null;
			reviewRef.value = null;
			// Show the page bitmap only while this page is still current and its bitmap is not
			// recycled, since drawing a recycled bitmap throws.
			if (!(activity.currentPage != scannedPage || scannedPage.bitmap.isRecycled())) {
				previewView.setImageBitmap(scannedPage.bitmap);
			}
			// This runs after the view was pointed back at the page bitmap, so the view is not
			// left showing the bitmap being recycled.
			Bitmap bitmap = (Bitmap) previewBitmap.value;
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
			previewBitmap.value = null;
		}
		return Unit.INSTANCE;
	}
}
