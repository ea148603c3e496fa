/*
 * Runs one of two deferred page updates, chosen by which constructor built it: stage 0 writes
 * filtered pages back into the activity's page list, and stage 1 puts a freshly rendered preview
 * bitmap into an ImageView. Both constructors store their arguments in the same generic fields,
 * and invoke casts them back according to stage, so each field's meaning depends on the stage.
 * invoke returns Unit so the object can serve as a Kotlin Function0.
 */
package app.scan;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.dorvavel.shadow_location.DocumentScannerCameraActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

public final class ApplyPagesTask implements Function0 {
	/**
	 * 0 for the page-commit constructor, 1 for the preview constructor; invoke takes the preview
	 * path for any value other than 0.
	 */
	public final int stage;
	public final DocumentScannerCameraActivity activity;
	public final Serializable state;
	public final int index;
	public final Object value;
	public final Serializable label;
	public final Object views;
	public final Object slots;

	/**
	 * Preview mode: pageIndex is compared with the activity's previewGeneration, not with a page
	 * position.
	 */
	public ApplyPagesTask(Ref.BooleanRef doneFlag, int pageIndex, DocumentScannerCameraActivity context, ScannedPage page, Bitmap bitmap, Ref.ObjectRef bitmapRef, ImageView imageView) {
		this.stage = 1;
		this.state = doneFlag;
		this.index = pageIndex;
		this.activity = context;
		this.slots = page;
		this.value = bitmap;
		this.label = bitmapRef;
		this.views = imageView;
	}

	/**
	 * Commit mode: oldPages and newPages are walked in parallel, and pageSlots gives for each
	 * position the index in the activity's pages list to overwrite; newPages and pageSlots need at
	 * least as many entries as oldPages.
	 */
	public ApplyPagesTask(DocumentScannerCameraActivity context, ArrayList oldPages, int pageIndex, FilterPreset filterPreset, String message, List newPages, ArrayList pageSlots) {
		this.stage = 0;
		this.activity = context;
		this.state = oldPages;
		this.index = pageIndex;
		this.value = filterPreset;
		this.label = message;
		this.views = newPages;
		this.slots = pageSlots;
	}

	@Override
	public final Object invoke() {
		switch (this.stage) {
			case 0: {
				DocumentScannerCameraActivity context = this.activity;
				ArrayList oldPages = (ArrayList) this.state;
				int pageIndex = this.index;
				FilterPreset filterPreset = (FilterPreset) this.value;
				String message = (String) this.label;
				List newPages = (List) this.views;
				ArrayList pageSlots = (ArrayList) this.slots;
				context.clearPendingCallbacks();
				ArrayList pages = context.pages;
				int size = oldPages.size();
				int position = 0;
				int index = 0;
				while (position < size) {
					Object item = oldPages.get(position);
					position++;
					int nextIndex = index + 1;
					// The running index goes negative only if it overflows past Integer.MAX_VALUE,
					// and that case throws.
					if (index < 0) {
						CollectionsKt.throwIndexOverflow();
						throw null;
					}
					ScannedPage oldPage = (ScannedPage) item;
					ScannedPage page = (ScannedPage) newPages.get(index);
					// A page replaced by a different object has its processed bitmap recycled,
					// unless that bitmap is the original, and its cached processed file deleted; a
					// page left unchanged keeps both.
					if (oldPage != page) {
						Bitmap bitmap = oldPage.bitmap;
						if (bitmap != oldPage.original && !bitmap.isRecycled()) {
							oldPage.bitmap.recycle();
						}
						context.deleteCachedFile(oldPage.processedPath);
					}
					// Example: pageSlots [2, 5] writes newPages[0] into pages[2] and newPages[1]
					// into pages[5].
					pages.set(((Number) pageSlots.get(index)).intValue(), page);
					index = nextIndex;
				}
				// Clamps the saved index to the list, so index 7 with 4 pages becomes 3; if pages
				// is empty, lastIndex is -1 and coerceIn throws on the empty range.
				context.currentPageIndex = RangesKt.coerceIn(pageIndex, 0, CollectionsKt.getLastIndex(pages));
				context.removeInvalidSelections();
				// The status text joins the preset's label with the message argument.
				context.resetWithMessage("已应用" + filterPreset.label + "到" + message);
				return Unit.INSTANCE;
			}
			default: {
				Ref.BooleanRef doneFlag = (Ref.BooleanRef) this.state;
				int pageIndex = this.index;
				DocumentScannerCameraActivity documentScannerCameraActivity = this.activity;
				ScannedPage selectedPage = (ScannedPage) this.slots;
				Bitmap result = (Bitmap) this.value;
				Ref.ObjectRef bitmapRef = (Ref.ObjectRef) this.label;
				ImageView imageView = (ImageView) this.views;
				// The result is stale if restore already ran, previewGeneration changed since the job
				// was created, or another page is current; nothing else holds it, so it is
				// recycled.
				if (doneFlag.element || pageIndex != documentScannerCameraActivity.previewGeneration || documentScannerCameraActivity.currentPage != selectedPage) {
					if (!result.isRecycled()) {
						result.recycle();
					}
				} else {
					// The previous preview bitmap is recycled before it is replaced, so only the
					// latest result stays alive.
					Bitmap bitmap = (Bitmap) bitmapRef.element;
					if (!(bitmap == null || bitmap.isRecycled())) {
						bitmap.recycle();
					}
					bitmapRef.element = result;
					imageView.setImageBitmap(result);
				}
				return Unit.INSTANCE;
			}
		}
	}
}
