/*
 * Draws the scanner's camera overlay: an optional rule-of-thirds grid, an optional horizontal
 * guide line and a filled, outlined four-corner shape marking the document. onDraw works out the
 * shape on every draw. When points is set, its entries are mapped from image pixels onto the view;
 * when points is null, the rectangle from mode.frame is scaled to the view size instead. The
 * public fields are the whole input state and are read fresh on each draw, while the four Paints
 * are set up once in the constructor with stroke widths in density-independent units.
 */
package app.scan;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.View;

import com.dorvavel.shadow_location.DocumentScannerCameraActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

public final class DocumentOverlayView extends View {
    /**
     * Supplies the fallback frame, as fractions of the view, used only when points is null.
     */
    public ScanMode mode = ScanMode.DOCUMENT;
    /**
     * Corner points in image pixel coordinates, in drawing order; the shape is drawn only when the
     * resulting list has exactly four entries.
     */
    public List points;
    public boolean showGrid;
    public boolean showMidline;
    /**
     * Size of the image the points refer to; when either value is zero or less, the points are
     * drawn as raw view coordinates.
     */
    public int imageWidth;
    public int imageHeight;
    /**
     * Reused and reset on every draw, so drawing builds no new Path object.
     */
    public final Path quadPath = new Path();
    public final Paint outlinePaint;
    public final Paint fillPaint;
    public final Paint gridPaint;
    public final Paint midlinePaint;

    public DocumentOverlayView(DocumentScannerCameraActivity context) {
        super(context);
        outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outlinePaint.setColor(DocumentScannerCameraActivity.ACCENT_COLOR);
        outlinePaint.setStyle(Paint.Style.STROKE);
        // Stroke widths are multiplied by display density, so 6f here means 6 dp, e.g. 18 px on a
        // density-3 screen.
        outlinePaint.setStrokeWidth(6f * context.getResources().getDisplayMetrics().density);
        outlinePaint.setStrokeJoin(Paint.Join.ROUND);
        outlinePaint.setStrokeCap(Paint.Cap.ROUND);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Alpha 28 out of 255 keeps the fill faint, so the document shows through it.
        fillPaint.setColor(Color.argb(28, 0, 214, 180));
        fillPaint.setStyle(Paint.Style.FILL);
        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setColor(Color.argb(120, 255, 255, 255));
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(1.5f * context.getResources().getDisplayMetrics().density);
        midlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        midlinePaint.setColor(DocumentScannerCameraActivity.ACCENT_COLOR);
        midlinePaint.setStyle(Paint.Style.STROKE);
        midlinePaint.setStrokeWidth(2.5f * context.getResources().getDisplayMetrics().density);
        midlinePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left, right, top, bottom, x, y;
        if (showGrid) {
            // The grid box spans 8%–92% of the width and 20%–74% of the height. Values i = 1 and 2
            // give the two inner lines each way, e.g. a 1000 px wide view gets vertical lines at x
            // = 360 and 640.
            left = getWidth() * 0.08f;
            right = getWidth() * 0.92f;
            top = getHeight() * 0.20f;
            bottom = getHeight() * 0.74f;
            for (int i = 1; i < 3; i++) {
                x = left + (right - left) * i / 3f;
                y = top + (bottom - top) * i / 3f;
                canvas.drawLine(x, top, x, bottom, gridPaint);
                canvas.drawLine(left, y, right, y, gridPaint);
            }
        }
        if (showMidline) {
            // The guide runs across the middle 60% of the width at half the view height.
            y = getHeight() * 0.5f;
            canvas.drawLine(getWidth() * 0.2f, y, getWidth() * 0.8f, y, midlinePaint);
        }
        List p = points;
        if (p != null) {
            ArrayList result = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(p, 10));
            for (PointF point : (Iterable<PointF>) p) {
                // Map image coordinates onto the view, keeping the aspect ratio centered
                if (imageWidth > 0 && imageHeight > 0) {
                    float viewRatio = getWidth() / (float) getHeight();
                    float sourceRatio = imageWidth / (float) imageHeight;
                    float scale;
                    float offsetX;
                    float offsetY;
                    // When the image is relatively wider than the view, it is scaled to the view
                    // height and overflows sideways, so offsetX goes negative to center it;
                    // otherwise it is scaled to the width and offset vertically. Example: a
                    // 3000x4000 image on a 1080x1920 view has ratio 0.75 > 0.5625, so scale =
                    // 0.48, the scaled width is 1440 and offsetX = -180.
                    if (sourceRatio > viewRatio) {
                        scale = getHeight() / (float) imageHeight;
                        offsetX = (getWidth() - imageWidth * scale) / 2f;
                        offsetY = 0f;
                    } else {
                        scale = getWidth() / (float) imageWidth;
                        offsetX = 0f;
                        offsetY = (getHeight() - imageHeight * scale) / 2f;
                    }
                    point = new PointF(offsetX + point.x * scale, offsetY + point.y * scale);
                }
                result.add(point);
            }
            p = result;
        } else {
            // With no detected points, the mode's frame fractions give a view-sized rectangle,
            // listed clockwise from top-left.
            FrameSpec f = mode.frame;
            PointF[] corners = {
                new PointF(getWidth() * f.left, getHeight() * f.top),
                new PointF(getWidth() * f.right, getHeight() * f.top),
                new PointF(getWidth() * f.right, getHeight() * f.bottom),
                new PointF(getWidth() * f.left, getHeight() * f.bottom),
            };
            p = ArraysKt.asList(corners);
        }
        // Only quadrilaterals are drawn; a list of any other size skips the shape, while any grid
        // and guide already drawn stay.
        if (p.size() != 4) {
            return;
        }
        Path path = quadPath;
        path.reset();
        int i = 0;
        for (Object obj : p) {
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            PointF pt = (PointF) obj;
            if (i == 0) {
                path.moveTo(pt.x, pt.y);
            } else {
                path.lineTo(pt.x, pt.y);
            }
            i++;
        }
        path.close();
        // The fill is painted first so the outline stroke lies on top of its edge.
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, outlinePaint);
    }
}
