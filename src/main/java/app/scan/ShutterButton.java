/*
 * Circular capture button that draws an accent ring around a white disc, both sized from the
 * view's bounds. Its click goes to ControlClickListener mode 8, which plays the press animation
 * and takes a picture. The 6dp stroke width is converted through the activity's dp helper when the
 * button is built.
 */
package app.scan;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.dorvavel.shadow_location.DocumentScannerCameraActivity;

public final class ShutterButton extends View {
    public final Paint fillPaint;
    public final Paint strokePaint;

    public ShutterButton(DocumentScannerCameraActivity context) {
        super(context);
        Paint stroke = new Paint(Paint.ANTI_ALIAS_FLAG);
        stroke.setColor(DocumentScannerCameraActivity.ACCENT_COLOR);
        stroke.setStyle(Paint.Style.STROKE);
        stroke.setStrokeWidth(context.dp(6));
        strokePaint = stroke;

        Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
        fill.setColor(0xFFFFFFFF);
        fill.setStyle(Paint.Style.FILL);
        fillPaint = fill;
        setContentDescription("拍照");
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
        setOnClickListener(new ControlClickListener(context, this, 8));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Both radii scale with the shorter side. For a 100 by 80 view, the circles centre at 50,
        // 40, the ring radius is 33.6 and the disc radius is 24.8.
        float outerRadius = Math.min(getWidth(), getHeight()) * 0.42f;
        float innerRadius = Math.min(getWidth(), getHeight()) * 0.31f;
        canvas.drawCircle(cx, cy, outerRadius, strokePaint);
        canvas.drawCircle(cx, cy, innerRadius, fillPaint);
    }
}
