/*
 * An Android View for adjusting a document's four corner points over a bitmap by dragging them.
 * Corners are stored in image-pixel coordinates. Before every draw and touch, layoutImage
 * recomputes imageBounds from the current view size, and mapToView converts corners to screen
 * space through those bounds. onTouchEvent picks a corner on ACTION_DOWN, moves it on ACTION_MOVE
 * and clears the pick on ACTION_UP or ACTION_CANCEL. onDraw paints the dimmed image, the outlined
 * quadrilateral, the handles and, while a corner is held, a magnifier. The quadrilateral, the
 * handles and touch handling appear only when exactly four corners are present.
 */
package app.scan;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.dorvavel.shadow_location.DocumentScannerCameraActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;

public final class CornerEditorView extends View {
    public final Paint edgePaint;
    public final Paint fillPaint;
    public final Paint dimPaint;
    public final Paint handleFillPaint;
    public final Paint handleStrokePaint;
    public final Paint handleShadowPaint;
    public final Paint crosshairPaint;
    public final Paint bitmapPaint;
    /**
     * Source bitmap. Its pixel width and height define the coordinate space of corners and the
     * aspect ratio of imageBounds.
     */
    public final Bitmap image;
    /**
     * Corners in image pixels, in path order. onDraw joins them in list order and closes the path,
     * so the order decides the shape of the drawn quadrilateral.
     */
    public final ArrayList<PointF> corners;
    /**
     * Where the image lies in view coordinates. It is rewritten by layoutImage at the start of
     * every mapping, draw and move, so it always follows the current view size.
     */
    public final RectF imageBounds = new RectF();
    /**
     * Reset and rebuilt on every onDraw instead of being allocated per frame.
     */
    public final Path quadPath = new Path();
    /**
     * Index into corners of the handle being dragged, or -1 when none. It is set on ACTION_DOWN
     * and reset on ACTION_UP and ACTION_CANCEL.
     */
    public int activeCorner = -1;

    /**
     * Each point is copied, so later changes to the caller's PointF objects do not move the
     * handles. A list shorter than four points is kept as given, which leaves the view showing
     * only the dimmed image until setCorners supplies four.
     */
    public CornerEditorView(DocumentScannerCameraActivity activity, Bitmap image, List<PointF> corners) {
        super(activity);
        this.image = image;
        // Works on copies of at most the first four corners.
        Iterable<PointF> firstCorners = CollectionsKt.take(corners, 4);
        // The capacity hint is the iterable's size when it is a Collection, otherwise 10.
        ArrayList<PointF> cornerCopies = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(firstCorners, 10));
        for (PointF corner : firstCorners) {
            cornerCopies.add(new PointF(corner.x, corner.y));
        }
        this.corners = new ArrayList<>(cornerCopies);
        this.edgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        edgePaint.setColor(DocumentScannerCameraActivity.ACCENT_COLOR);
        edgePaint.setStyle(Paint.Style.STROKE);
        // Stroke widths are multiplied by display density to keep the same physical thickness on
        // every screen. For example, 4.5 dp at density 2 gives 9 px.
        edgePaint.setStrokeWidth(4.5f * activity.getResources().getDisplayMetrics().density);
        edgePaint.setStrokeJoin(Paint.Join.ROUND);
        edgePaint.setStrokeCap(Paint.Cap.ROUND);
        this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(Color.argb(42, 0, 214, 180));
        fillPaint.setStyle(Paint.Style.FILL);
        this.dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dimPaint.setColor(Color.argb(96, 0, 0, 0));
        dimPaint.setStyle(Paint.Style.FILL);
        this.handleFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        handleFillPaint.setColor(Color.WHITE);
        handleFillPaint.setStyle(Paint.Style.FILL);
        this.handleStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        handleStrokePaint.setColor(DocumentScannerCameraActivity.ACCENT_COLOR);
        handleStrokePaint.setStyle(Paint.Style.STROKE);
        handleStrokePaint.setStrokeWidth(3.0f * activity.getResources().getDisplayMetrics().density);
        this.handleShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        handleShadowPaint.setColor(Color.WHITE);
        handleShadowPaint.setStyle(Paint.Style.STROKE);
        handleShadowPaint.setStrokeWidth(3.0f * activity.getResources().getDisplayMetrics().density);
        // A white ring with an 8 dp blurred, translucent black shadow shifted 3 dp down. It is
        // used only for the magnifier's outline.
        handleShadowPaint.setShadowLayer(8.0f * activity.getResources().getDisplayMetrics().density, 0.0f, 3.0f * activity.getResources().getDisplayMetrics().density, Color.argb(132, 0, 0, 0));
        this.crosshairPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        crosshairPaint.setColor(DocumentScannerCameraActivity.ACCENT_COLOR);
        crosshairPaint.setStyle(Paint.Style.STROKE);
        crosshairPaint.setStrokeWidth(1.5f * activity.getResources().getDisplayMetrics().density);
        // FILTER_BITMAP_FLAG smooths the bitmap when it is scaled. This matters both for the
        // fitted image and for the 2.4x magnifier.
        this.bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    }

    /** Maps a point in image pixels to view coordinates. */
    public final PointF mapToView(PointF point) {
        // Recomputing bounds first keeps the result in step with the current view size. Example:
        // for a 2000 px wide image in bounds with left 18 and width 1044, x = 1000 maps to 18 +
        // 1044 × 0.5 = 540.
        layoutImage();
        float left = this.imageBounds.left + (this.imageBounds.width() * (point.x / this.image.getWidth()));
        float top = this.imageBounds.top + (this.imageBounds.height() * (point.y / this.image.getHeight()));
        return new PointF(left, top);
    }

    /**
     * Any size other than four is ignored, and the current corners stay as they are. Accepted
     * points are copied and a redraw is requested.
     */
    public final void setCorners(List<PointF> corners) {
        if (corners.size() != 4) {
            return;
        }
        this.corners.clear();
        Iterator<PointF> it = corners.iterator();
        while (it.hasNext()) {
            PointF next = it.next();
            this.corners.add(new PointF(next.x, next.y));
        }
        invalidate();
    }

    /** Fits the image, centered, into the view with a margin on every side. */
    public final void layoutImage() {
        // Example at density 1: for a 1080×1920 view and a 2000×3000 image, the available area is
        // 1044×1884 and the scales are 0.522 and 0.628. The smaller, 0.522, gives 1044×1566, so
        // left = (1080 − 1044) / 2 = 18 and top = (1920 − 1566) / 2 = 177.
        float marginX = 18.0f * getResources().getDisplayMetrics().density;
        float marginY = 18.0f * getResources().getDisplayMetrics().density;
        float availableWidth = getWidth() - (2 * marginX);
        // Clamped to 1 so that a view not yet laid out (width 0), or one narrower than its
        // margins, still gets a positive scale instead of a zero or negative one.
        if (availableWidth < 1.0f) {
            availableWidth = 1.0f;
        }
        float availableHeight = getHeight() - (2 * marginY);
        if (availableHeight < 1.0f) {
            availableHeight = 1.0f;
        }
        float min = Math.min(availableWidth / this.image.getWidth(), availableHeight / this.image.getHeight());
        float scaledWidth = this.image.getWidth() * min;
        float scaledHeight = this.image.getHeight() * min;
        // Centering uses the full view size. The margin is therefore exact on the limiting axis,
        // and the other axis gets the larger leftover.
        float left = (getWidth() - scaledWidth) / 2.0f;
        float top = (getHeight() - scaledHeight) / 2.0f;
        this.imageBounds.set(left, top, left + scaledWidth, scaledHeight + top);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        layoutImage();
        // The bitmap is stretched into imageBounds. Because those bounds keep the image's aspect
        // ratio, it is not distorted.
        canvas.drawBitmap(this.image, null, this.imageBounds, this.bitmapPaint);
        // The dim layer covers the whole view, including the image. The translucent quad fill is
        // drawn over it afterwards.
        canvas.drawRect(0.0f, 0.0f, getWidth(), getHeight(), this.dimPaint);
        ArrayList<PointF> sourceCorners = this.corners;
        ArrayList<PointF> viewCorners = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sourceCorners, 10));
        for (PointF corner : sourceCorners) {
            viewCorners.add(mapToView(corner));
        }
        // With other than four corners, only the dimmed image is shown.
        if (viewCorners.size() != 4) {
            return;
        }
        Path path = this.quadPath;
        path.reset();
        Iterator<PointF> it = viewCorners.iterator();
        int i = 0;
        while (it.hasNext()) {
            int next = i + 1;
            // The negative-index check can fire only after an int overflow, which four items never
            // reach.
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            PointF pointF = it.next();
            if (i == 0) {
                path.moveTo(pointF.x, pointF.y);
            } else {
                path.lineTo(pointF.x, pointF.y);
            }
            i = next;
        }
        path.close();
        // The fill is drawn before the edge so the stroke stays on top of it.
        canvas.drawPath(path, this.fillPaint);
        canvas.drawPath(path, this.edgePaint);
        Iterator<PointF> handles = viewCorners.iterator();
        while (handles.hasNext()) {
            PointF handle = handles.next();
            // Each handle is a white disc of 13 dp radius, ringed by an accent stroke at 17 dp.
            canvas.drawCircle(handle.x, handle.y, 13.0f * getResources().getDisplayMetrics().density, this.handleFillPaint);
            canvas.drawCircle(handle.x, handle.y, 17.0f * getResources().getDisplayMetrics().density, this.handleStrokePaint);
        }
        int size = sourceCorners.size();
        int active = this.activeCorner;
        // The magnifier appears only while a valid corner index is being dragged.
        if (active >= 0 && active < size) {
            // Magnifier showing the image around the dragged corner, placed on the side away from it.
            PointF sourcePoint = sourceCorners.get(active);
            float density = getResources().getDisplayMetrics().density;
            float lensRadius = density * 54.0f;
            float lensMargin = density * 12.0f;
            // The lens sits at the top, on the horizontal half away from the corner. Example at
            // density 2 in a 1080 px view: radius 108 and margin 24. A corner at view x 200 (left
            // of 540) puts the lens at x = 1080 − 108 − 24 = 948, y = 132.
            float lensX = mapToView(sourcePoint).x < ((float) getWidth()) / 2.0f ? (getWidth() - lensRadius) - lensMargin : lensRadius + lensMargin;
            float lensY = lensRadius + lensMargin;
            // View pixels per image pixel. Multiplied by 2.4, it shows the image at 2.4 times its
            // on-screen size.
            float viewScale = this.imageBounds.width() / this.image.getWidth();
            Path clipPath = new Path();
            clipPath.addCircle(lensX, lensY, lensRadius, Path.Direction.CW);
            canvas.save();
            canvas.clipPath(clipPath);
            // The transforms apply to drawing in reverse order. The corner's image point is moved
            // to the origin, scaled, and then placed at the lens centre.
            canvas.translate(lensX, lensY);
            canvas.scale(2.4f * viewScale, 2.4f * viewScale);
            canvas.translate(-sourcePoint.x, -sourcePoint.y);
            // The whole bitmap is drawn, but the circular clip limits what is visible to the lens.
            canvas.drawBitmap(this.image, 0.0f, 0.0f, this.bitmapPaint);
            // Restoring drops the clip and the transforms, so the ring and crosshair below are
            // drawn in plain view coordinates.
            canvas.restore();
            canvas.drawCircle(lensX, lensY, lensRadius, this.handleShadowPaint);
            // The crosshair arms reach 10 dp from the centre, and the 3 dp circle marks the exact
            // corner position.
            canvas.drawLine(lensX - (10.0f * density), lensY, (10.0f * density) + lensX, lensY, this.crosshairPaint);
            canvas.drawLine(lensX, lensY - (10.0f * density), lensX, lensY + (10.0f * density), this.crosshairPaint);
            canvas.drawCircle(lensX, lensY, 3.0f * density, this.crosshairPaint);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Returning false here leaves all touches to other views until four corners exist.
        if (this.corners.size() != 4) {
            return false;
        }
        // The masked action strips the pointer-index bits, so multi-touch variants do not match
        // these constants.
        int actionMasked = event.getActionMasked();
        if (actionMasked != MotionEvent.ACTION_DOWN) {
            if (actionMasked != MotionEvent.ACTION_UP) {
                if (actionMasked != MotionEvent.ACTION_MOVE) {
                    if (actionMasked != MotionEvent.ACTION_CANCEL) {
                        return false;
                    }
                    this.activeCorner = -1;
                    ViewParent parent = getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(false);
                    }
                    invalidate();
                    return true;
                }
                int active = this.activeCorner;
                // With no picked corner, a move is not consumed.
                if (active < 0) {
                    return false;
                }
                // Move the dragged corner, kept inside the image.
                float x = event.getX();
                float y = event.getY();
                layoutImage();
                // Touch position is converted to a fraction of the image bounds and then to
                // pixels. Example: with left 18, width 1044 and image width 2000, touch x 540
                // gives 0.5 and pixel 1000. A touch left of the bounds goes negative and is
                // clamped to 0.
                float left = (x - this.imageBounds.left) / this.imageBounds.width();
                float top = (y - this.imageBounds.top) / this.imageBounds.height();
                float clampedX = RangesKt.coerceIn(left * this.image.getWidth(), 0.0f, this.image.getWidth() - 1);
                float clampedY = RangesKt.coerceIn(top * this.image.getHeight(), 0.0f, this.image.getHeight() - 1);
                this.corners.set(active, new android.graphics.PointF(clampedX, clampedY));
                invalidate();
                return true;
            }
            // On ACTION_UP the pick is cleared and the parent may intercept again. performClick is
            // invoked as Android expects for accessibility.
            this.activeCorner = -1;
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(false);
            }
            invalidate();
            super.performClick();
            return true;
        }
        // Pick the nearest corner within the touch radius.
        float touchX = event.getX();
        float touchY = event.getY();
        // Compared as squared distances, so no square root is taken. At density 2 the radius is
        // 116 px and the limit is 13456.
        float radius = 58.0f * getResources().getDisplayMetrics().density;
        float maxDistance = radius * radius;
        Iterator<PointF> it = this.corners.iterator();
        int i = 0;
        float bestDistance = Float.MAX_VALUE;
        int nearest = -1;
        while (it.hasNext()) {
            int next = i + 1;
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            PointF viewCorner = mapToView(it.next());
            float dx = viewCorner.x - touchX;
            float dy = viewCorner.y - touchY;
            float distance = dy * dy + dx * dx;
            // The strict comparison keeps the earlier index when two corners are equally near.
            if (distance < bestDistance && distance <= maxDistance) {
                nearest = i;
                bestDistance = distance;
            }
            i = next;
        }
        this.activeCorner = nearest;
        if (nearest >= 0) {
            ViewParent parent = getParent();
            if (parent != null) {
                // This stops a scrolling parent from taking over the gesture while a corner is
                // dragged.
                parent.requestDisallowInterceptTouchEvent(true);
            }
            invalidate();
        }
        // True only when a handle was hit. A touch away from all handles is therefore not
        // consumed, and Android does not send the rest of that gesture to this view.
        return this.activeCorner >= 0;
    }

    @Override
    public final boolean performClick() {
        super.performClick();
        return true;
    }
}
