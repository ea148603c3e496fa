/*
 * One scanned document page: the processed bitmap and its original, optional file paths for
 * source, original and processed images, optional corner points, and processing settings. copy
 * replaces chosen fields, with flag bits selecting which values come from the existing page.
 * mapPaths produces an independent duplicate with new bitmaps, copied corners and paths rewritten
 * by a caller-supplied function, and undoes its partial work when any step throws. discard
 * releases the bitmaps and deletes the page's files. Because original may be the very same Bitmap
 * object as bitmap, each of these treats that shared case so a bitmap is recycled only once.
 */
package app.scan;

import android.graphics.Bitmap;
import android.graphics.PointF;

import java.io.File;
import java.util.ArrayList;
import java.util.List;


import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ScannedPage {
    public final Bitmap bitmap;
    /**
     * This may be the same object as bitmap. mapPaths and discard both test for this identity.
     */
    public final Bitmap original;
    public final String sourcePath;
    public final String originalPath;
    public final String processedPath;
    /**
     * An untyped list holding PointF elements, or null when no corners are recorded.
     */
    public final List sourceCorners;
    public final ScanMode mode;
    public final FilterPreset filter;
    public final QualityReport quality;
    public final int maxOutputWidth;
    public final PageAdjustments adjustments;

    public ScannedPage(
            Bitmap bitmap,
            Bitmap original,
            String sourcePath,
            String originalPath,
            String processedPath,
            List sourceCorners,
            ScanMode mode,
            FilterPreset filter,
            QualityReport quality,
            int maxOutputWidth,
            PageAdjustments adjustments) {

        // These calls throw NullPointerException for a null mode or filter, so both are always
        // set.
        mode.getClass();
        filter.getClass();
        this.bitmap = bitmap;
        this.original = original;
        this.sourcePath = sourcePath;
        this.originalPath = originalPath;
        this.processedPath = processedPath;
        this.sourceCorners = sourceCorners;
        this.mode = mode;
        this.filter = filter;
        this.quality = quality;
        this.maxOutputWidth = maxOutputWidth;
        this.adjustments = adjustments;
    }

    public static ScannedPage copy(
            ScannedPage scannedPage,
            Bitmap newBitmap,
            Bitmap newOriginal,
            String newSourcePath,
            String newOriginalPath,
            String newProcessedPath,
            List newCorners,
            ScanMode newMode,
            FilterPreset newFilter,
            PageAdjustments newAdjustments,
            int flags) {

        // A set bit keeps the page's own value: 2 original, 4 sourcePath, 8 originalPath, 32
        // corners, 64 mode, 128 filter, 1024 adjustments. bitmap and processedPath always come
        // from the arguments, and quality and maxOutputWidth always from the page. Example: flags
        // 1262 sets all seven bits, so only bitmap and processedPath change.
        Bitmap original = (flags & 2) != 0 ? scannedPage.original : newOriginal;
        String sourcePath = (flags & 4) != 0 ? scannedPage.sourcePath : newSourcePath;
        String originalPath = (flags & 8) != 0 ? scannedPage.originalPath : newOriginalPath;
        List sourceCorners = (flags & 32) != 0 ? scannedPage.sourceCorners : newCorners;
        ScanMode mode = (flags & 64) != 0 ? scannedPage.mode : newMode;
        FilterPreset filter = (flags & 128) != 0 ? scannedPage.filter : newFilter;
        QualityReport quality = scannedPage.quality;
        int maxOutputWidth = scannedPage.maxOutputWidth;
        PageAdjustments adjustments = (flags & 1024) != 0 ? scannedPage.adjustments : newAdjustments;

        // adjustments is checked here but not in the constructor. A page built by copy therefore
        // always has non-null adjustments.
        mode.getClass();
        filter.getClass();
        adjustments.getClass();
        return new ScannedPage(newBitmap, original, sourcePath, originalPath, newProcessedPath, sourceCorners, mode, filter, quality, maxOutputWidth, adjustments);
    }

    /**
     * Copies the page with its bitmaps and corners duplicated and its paths mapped.
     * On failure the copies and newly created files are released again.
     */
    public final ScannedPage mapPaths(Function1 pathMapper) {
        String processedPath = this.processedPath;
        String originalPath = this.originalPath;
        String sourcePath = this.sourcePath;
        Bitmap bitmap = this.bitmap;
        // Everything starts as null so the catch block can tell which copies and paths were
        // actually created before the failure.
        Bitmap bitmapCopy = null;
        ArrayList<PointF> cornersCopy = null;
        Bitmap originalCopy = null;
        String newSourcePath = null;
        String newOriginalPath = null;
        String newProcessedPath = null;
        try {
            // Bitmap.copy returns null when it cannot allocate. That null is caught by the checks
            // further down, which then trigger cleanup.
            bitmapCopy = bitmap.copy(Bitmap.Config.ARGB_8888, false);
            Bitmap original = this.original;
            // Sharing one copy when the page shares one bitmap keeps that identity in the
            // duplicate. discard and the cleanup below depend on it to avoid recycling twice.
            if (original == bitmap) {
                originalCopy = bitmapCopy;
            } else {
                originalCopy = original.copy(Bitmap.Config.ARGB_8888, false);
            }
            // The mapper runs for source, then original, then processed. If one call throws, the
            // later paths stay null and are not deleted.
            newSourcePath = (String) pathMapper.invoke(sourcePath);
            newOriginalPath = (String) pathMapper.invoke(originalPath);
            newProcessedPath = (String) pathMapper.invoke(processedPath);
            List corners = this.sourceCorners;
            if (corners != null) {
                cornersCopy = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(corners, 10));
                for (PointF corner : (Iterable<PointF>) corners) {
                    cornersCopy.add(new PointF(corner.x, corner.y));
                }
            }
            if (bitmapCopy == null) {
                throw new IllegalArgumentException("Required value was null.");
            }
            if (originalCopy == null) {
                throw new IllegalArgumentException("Required value was null.");
            }
            return new ScannedPage(bitmapCopy, originalCopy, newSourcePath, newOriginalPath, newProcessedPath, cornersCopy, this.mode, this.filter, this.quality, this.maxOutputWidth, this.adjustments);
        } catch (Throwable th) {
            if (bitmapCopy != null && !bitmapCopy.isRecycled()) {
                bitmapCopy.recycle();
            }
            // This skips the shared case, which the previous step has already recycled.
            if (originalCopy != null && originalCopy != bitmapCopy && !originalCopy.isRecycled()) {
                originalCopy.recycle();
            }
            // Only mapped paths that are non-blank and differ from the page's own path are
            // deleted. A mapper that returns an unchanged path therefore never removes this page's
            // files.
            for (Pair entry : CollectionsKt.listOf(new Pair[]{new Pair(newSourcePath, sourcePath), new Pair(newOriginalPath, originalPath), new Pair(newProcessedPath, processedPath)})) {
                String mappedPath = (String) entry.getFirst();
                String previousPath = (String) entry.getSecond();
                if (mappedPath != null && !StringsKt.isBlank(mappedPath) && !mappedPath.equals(previousPath)) {
                    try {
                        new File(mappedPath).delete();
                    } catch (Throwable ignored) {
                    }
                }
            }
            // The original exception is rethrown after cleanup, so callers still see the failure.
            throw th;
        }
    }

    /**
     * Each bitmap is recycled at most once. The source file is deleted only when deleteSource is
     * true, while non-null original and processed files are always deleted. Delete failures are
     * ignored.
     */
    public final void discard(boolean deleteSource) {
        if (!this.bitmap.isRecycled()) {
            this.bitmap.recycle();
        }
        // When original is the same object as bitmap, it was already recycled above and is
        // skipped.
        if (!this.original.isRecycled() && this.original != this.bitmap) {
            this.original.recycle();
        }
        if (deleteSource) {
            String source = this.sourcePath;
            if (source != null && !StringsKt.isBlank(source)) {
                try {
                    new File(source).delete();
                } catch (Throwable ignored) {
                }
            }
        }
        String path = this.originalPath;
        if (path != null) {
            try {
                new File(path).delete();
            } catch (Throwable ignored) {
            }
        }
        String processedPath = this.processedPath;
        if (processedPath != null) {
            try {
                new File(processedPath).delete();
            } catch (Throwable ignored) {
            }
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ScannedPage)) {
            return false;
        }
        ScannedPage scannedPage = (ScannedPage) obj;
        // Paths and corners may be null and are compared with null-tolerant equality. quality and
        // adjustments are called directly, so both must be non-null.
        return this.bitmap.equals(scannedPage.bitmap) && this.original.equals(scannedPage.original) && Intrinsics.areEqual(this.sourcePath, scannedPage.sourcePath) && Intrinsics.areEqual(this.originalPath, scannedPage.originalPath) && Intrinsics.areEqual(this.processedPath, scannedPage.processedPath) && Intrinsics.areEqual(this.sourceCorners, scannedPage.sourceCorners) && this.mode == scannedPage.mode && this.filter == scannedPage.filter && this.quality.equals(scannedPage.quality) && this.maxOutputWidth == scannedPage.maxOutputWidth && this.adjustments.equals(scannedPage.adjustments);
    }

    @Override
    public final int hashCode() {
        int hash = this.bitmap.hashCode() * 31;
        hash = (this.original.hashCode() + hash) * 31;
        String source = this.sourcePath;
        // A null path or corner list adds 0, so null and absent values hash alike.
        hash = (hash + (source == null ? 0 : source.hashCode())) * 31;
        String original = this.originalPath;
        hash = (hash + (original == null ? 0 : original.hashCode())) * 31;
        String processed = this.processedPath;
        hash = (hash + (processed == null ? 0 : processed.hashCode())) * 31;
        List list = this.sourceCorners;
        hash = (hash + (list != null ? list.hashCode() : 0)) * 31;
        hash = (this.mode.hashCode() + hash) * 31;
        hash = (this.filter.hashCode() + hash) * 31;
        hash = (this.quality.hashCode() + hash) * 31;
        hash = (Integer.hashCode(this.maxOutputWidth) + hash) * 31;
        return this.adjustments.hashCode() + hash;
    }

    @Override
    public final String toString() {
        // The output lists all eleven fields in declaration order, in the form name=value.
        StringBuilder sb = new StringBuilder("ScannedPage(bitmap=");
        sb.append(this.bitmap);
        sb.append(", original=");
        sb.append(this.original);
        sb.append(", sourcePath=");
        sb.append(this.sourcePath).append(", originalPath=").append(this.originalPath).append(", processedPath=");
        sb.append(this.processedPath);
        sb.append(", sourceCorners=");
        sb.append(this.sourceCorners);
        sb.append(", mode=");
        sb.append(this.mode);
        sb.append(", filter=");
        sb.append(this.filter);
        sb.append(", quality=");
        sb.append(this.quality);
        sb.append(", maxOutputWidth=");
        sb.append(this.maxOutputWidth);
        sb.append(", adjustments=");
        sb.append(this.adjustments);
        sb.append(")");
        return sb.toString();
    }
}
