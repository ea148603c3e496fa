/*
 * Runs the scanner's page-editing tools by clicking their visible controls, as a user would. The
 * pages are cut from a drawn photo of a side-lit sheet with dark text bars. open() writes that
 * photo as the camera image and starts DocumentScannerCameraActivity directly from an intent.
 * addPages fills the page list without using the camera, and await moves the main looper's clock
 * so delayed work and background results arrive. Image checks use stats and unevenness, which
 * average luminance or compare green levels, rather than exact pixels. The static find and click
 * helpers also serve ScannerCameraTest.
 */
package app.scan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorvavel.shadow_location.DocumentScannerCameraActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Scalar;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Issue 8: each editing tool run from its control on pages made from a drawn photo. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScannerEditTest {
    DocumentScannerCameraActivity scanner;
    Bitmap photo;

    /** A sheet lit from the right (dark on the left), with lines of dark "text", on a dark table. */
    static Bitmap photo() {
        Bitmap b = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.rgb(45, 40, 38));
        Canvas c = new Canvas(b);
        Path sheet = new Path();
        sheet.moveTo(ScannerCameraTest.SHEET[0], ScannerCameraTest.SHEET[1]);
        for (int i = 2; i < 8; i += 2) sheet.lineTo(ScannerCameraTest.SHEET[i], ScannerCameraTest.SHEET[i + 1]);
        sheet.close();
        Paint p = new Paint();
        // The gradient runs from grey 130 at x=170 to 240 at x=620, and CLAMP holds the end
        // colours beyond that range, so the sheet is darkest on the left.
        p.setShader(new LinearGradient(170, 0, 620, 0, Color.rgb(130, 130, 126), Color.rgb(240, 240, 234), Shader.TileMode.CLAMP));
        c.drawPath(sheet, p);
        Paint ink = new Paint();
        ink.setColor(Color.rgb(35, 35, 40));
        // Bars at y = 190, 235, 280, 325, 370 and 415: six bars, each 10 px tall, from x 250 to
        // 540.
        for (int y = 190; y < 460; y += 45) c.drawRect(250, y, 540, y + 10, ink);
        return b;
    }

    @Before
    public void open() throws Exception {
        photo = photo();
        File file = File.createTempFile("sheet", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        // The same property ScannerCameraTest uses, so shots taken here show this photo.
        System.setProperty("camera.image", file.getPath());
        // maxPages 8 allows the four pages deleteTheEditedPageTheSelectionAndTheLastShot adds.
        Intent in = new Intent().putExtra("maxPages", 8).putExtra("multiPage", true);
        scanner = Robolectric.buildActivity(DocumentScannerCameraActivity.class, in).setup().get();
    }

    @After
    public void unbind() {
        androidx.camera.lifecycle.ProcessCameraProvider.instance().unbindAll();
    }

    /**
     * Every page is cut from the same photo at the SHEET corners. Setting index 0 and rebuilding
     * the page list makes labels such as the page-number buttons exist before tests click them.
     */
    void addPages(int n) {
        List<PointF> corners = new ArrayList<>();
        for (int i = 0; i < 8; i += 2) corners.add(new PointF(ScannerCameraTest.SHEET[i], ScannerCameraTest.SHEET[i + 1]));
        for (int i = 0; i < n; i++) {
            scanner.pages.add(scanner.createScannedPage(photo, corners, new PageProcessingSettings(ScanMode.DOCUMENT, FilterPreset.ORIGINAL, 1000)));
        }
        scanner.currentPageIndex = 0;
        scanner.buildPageListUi();
    }

    void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            // idleFor moves the clock on by 50 ms, so delayed posts run too. Up to 400 rounds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(30);
        }
        assertTrue(done.getAsBoolean());
    }

    static View find(View v, java.util.function.Predicate<View> test) {
        // Depth-first: the root is tested first, then children in order, and the first match wins.
        // Returns null when nothing matches.
        if (test.test(v)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), test);
                if (f != null) return f;
            }
        }
        return null;
    }

    View find(Class<?> type) {
        return find(scanner.cameraRoot, type::isInstance);
    }

    /** Clicks the clickable view whose text or description is label. */
    static void click(View root, String label) {
        // A view needs a click listener, and either its content description or its TextView text
        // must equal label; the description lets icon-only buttons be found.
        View v = find(root, x -> x.hasOnClickListeners() && (label.equals(x.getContentDescription())
                || x instanceof TextView && label.contentEquals(((TextView) x).getText())));
        // The label is the failure message, so a missing control names itself.
        assertNotNull(label, v);
        v.performClick();
    }

    void click(String label) {
        click(scanner.cameraRoot, label);
    }

    boolean toasted(String text) {
        // Any view tagged "toast" is cast to TextView.
        return find(scanner.cameraRoot, v -> "toast".equals(v.getTag()) && ((TextView) v).getText().toString().equals(text)) != null;
    }

    /** Mean and standard deviation of the luminance. */
    static double[] stats(Bitmap b) {
        double sum = 0, sq = 0;
        int n = 0;
        // Samples every second pixel both ways, a quarter of them, with luma weights 0.3, 0.59 and
        // 0.11.
        for (int y = 0; y < b.getHeight(); y += 2) {
            for (int x = 0; x < b.getWidth(); x += 2) {
                int c = b.getPixel(x, y);
                double l = 0.3 * Color.red(c) + 0.59 * Color.green(c) + 0.11 * Color.blue(c);
                sum += l;
                sq += l * l;
                n++;
            }
        }
        double mean = sum / n;
        // Variance is E[l²] - mean². Example: half the samples at 0 and half at 100 give mean 50
        // and E[l²] 5000, so variance 2500 and deviation 50.
        return new double[]{mean, Math.sqrt(sq / n - mean * mean)};
    }

    /** Paper brightness right minus left (the row between two text lines). */
    static int unevenness(Bitmap b) {
        // The row at 18% of the height, compared at 90% and at 10% of the width. With the photo's
        // gradient this difference is large and positive.
        int y = b.getHeight() * 18 / 100;
        return Color.green(b.getPixel(b.getWidth() * 9 / 10, y)) - Color.green(b.getPixel(b.getWidth() / 10, y));
    }

    static Bitmap shown(ImageView v) {
        // Fails if the view shows anything other than a BitmapDrawable.
        return ((BitmapDrawable) v.getDrawable()).getBitmap();
    }

    @Test
    public void cornerDragFromThePageOptionsRecutsThePageInItsSlot() throws Exception {
        addPages(2);
        ScannedPage first = scanner.pages.get(0), old = scanner.pages.get(1);
        // Near the bottom-right corner the page is paper, so green is above 150.
        assertTrue(Color.green(old.bitmap.getPixel(old.bitmap.getWidth() - 8, old.bitmap.getHeight() - 8)) > 150);
        click("第2页");
        click("第2/2页");
        click("调整边缘");
        shadowOf(Looper.getMainLooper()).idle();
        scanner.onBackPressed();
        click("完成");
        // Backing out of the corner editor and pressing done leaves both pages as they were.
        assertEquals(Arrays.asList(first, old), scanner.pages);
        click("第2/2页");
        click("调整边缘");
        shadowOf(Looper.getMainLooper()).idle();
        CornerEditorView editor = (CornerEditorView) find(CornerEditorView.class);
        // The editor gets an explicit 800×600 layout, and layoutImage places the image, so
        // mapToView has a real scale.
        editor.layout(0, 0, 800, 600);
        editor.layoutImage();
        // Corner 2 is the bottom-right one at (620,520); it is dragged to (780,590), out on the
        // table.
        PointF from = editor.mapToView(editor.corners.get(2));
        PointF to = editor.mapToView(new PointF(780, 590));
        long t = SystemClock.uptimeMillis();
        editor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from.x, from.y, 0));
        editor.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, to.x, to.y, 0));
        editor.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, to.x, to.y, 0));
        click("确定");
        // Wait until the recut page object replaces the old one and the work is done.
        await(() -> scanner.currentPage != old && !scanner.busy);
        click("完成");
        assertEquals(2, scanner.pages.size());
        // Only slot 1 is replaced; the first page is the same object.
        assertSame(first, scanner.pages.get(0));
        ScannedPage cropped = scanner.pages.get(1);
        assertEquals(780, ((PointF) cropped.sourceCorners.get(2)).x, 3);
        Bitmap b = cropped.bitmap;
        // The bottom-right corner now shows the table, so green drops below 90.
        assertTrue(Color.green(b.getPixel(b.getWidth() - 8, b.getHeight() - 8)) < 90);
    }

    @Test
    public void filterPanelThumbnailsBackKeepAndApplyToAllPages() throws Exception {
        addPages(2);
        // The deviation before filtering, used as a baseline for contrast.
        double before = stats(scanner.pages.get(0).bitmap)[1];
        click("编辑");
        click("滤镜");
        // One cached thumbnail per filter.
        await(() -> scanner.pageBitmapCache.size() == scanner.filters.size());
        assertNotNull(((ImageView) scanner.pageStates.get(FilterPreset.BLACK_WHITE)).getDrawable());
        // Back leaves the panel and the edit; the panel opens again, and keeping the filter
        // brings the tools back.
        scanner.onBackPressed();
        // Backing out leaves the pages alone.
        assertEquals(2, scanner.pages.size());
        click("编辑");
        click("滤镜");
        click("确认滤镜");
        // Confirming with no change keeps ORIGINAL and shows a toast saying so.
        assertTrue(toasted("已保留" + FilterPreset.ORIGINAL.label));
        // After reopening, the black-white thumbnail view is taken from pageCache and clicked.
        click("滤镜");
        ((View) scanner.pageCache.get(FilterPreset.BLACK_WHITE)).performClick();
        await(() -> scanner.previewBitmap != null);
        assertSame(scanner.previewBitmap, shown(scanner.previewImage));
        // Black-white raises the deviation by more than 10 over the original.
        assertTrue(stats(scanner.previewBitmap)[1] > before + 10);

        ((CheckBox) find(CheckBox.class)).setChecked(true);
        // The checkbox ticked above makes the choice apply to every page, as the loop below
        // checks.
        click("确认滤镜");
        click("应用");
        await(() -> !scanner.busy && scanner.currentPage.filter == FilterPreset.BLACK_WHITE);
        click("完成");
        assertEquals(2, scanner.pages.size());
        for (ScannedPage p : scanner.pages) {
            assertEquals(FilterPreset.BLACK_WHITE, p.filter);
            assertTrue(stats(p.bitmap)[1] > before + 10);
        }
    }

    @Test
    public void shadowRemovalFromTheMoreMenuEvensTheBackground() throws Exception {
        addPages(1);
        // The lit right side is over 50 green levels brighter than the left.
        int before = unevenness(scanner.pages.get(0).bitmap);
        assertTrue(before > 50);
        click("更多");
        click("去阴影");
        await(() -> scanner.currentPage != null && scanner.currentPage.filter == FilterPreset.SHADOW && !scanner.busy);
        // Shadow removal cuts the difference to under a third of the original.
        assertTrue(Math.abs(unevenness(scanner.currentPage.bitmap)) < before / 3);

        // Where the models run, their outputs are composed over the page: a full shadow output
        // and a half-level scan output lift each level by one.
        float[] shadow = new float[3 * 480 * 480];
        float[] scan = new float[3 * 1024 * 1024];
        Arrays.fill(shadow, 1f);
        Arrays.fill(scan, 0.5f);
        // A 2×2 page with one colour in every pixel.
        Mat composed = ShadowScanner.INSTANCE.composeOutput(new Mat(2, 2, CvType.CV_8UC3, new Scalar(40, 90, 200)), shadow, scan);
        assertArrayEquals(new double[] {41, 91, 201}, composed.get(1, 1), 0);
    }

    @Test
    public void selectedPagesAndDefaultFilters() throws Exception {
        addPages(3);
        // The long click starts selection with page 0, and toggleSelection adds page 2.
        new LongClickListener(scanner, 0, 0).onLongClick(null);
        scanner.toggleSelection(2);
        // Action 28 opens the filter choice for the selected pages.
        new ScanActionTask(scanner, 28).invoke();
        click(FilterPreset.GRAY.label);
        await(() -> !scanner.busy && scanner.pages.get(2).filter == FilterPreset.GRAY);
        assertEquals(FilterPreset.GRAY, scanner.pages.get(0).filter);
        // Page 1 was not selected, so it keeps ORIGINAL.
        assertEquals(FilterPreset.ORIGINAL, scanner.pages.get(1).filter);
        Bitmap gray = scanner.pages.get(0).bitmap;
        int c = gray.getPixel(gray.getWidth() / 5, gray.getHeight() / 2);
        // Sampled at a fifth of the width, on the sheet's dark side; a grey pixel has equal
        // channels.
        assertTrue(Color.red(c) == Color.green(c) && Color.green(c) == Color.blue(c));

        new SettingsAction(scanner, 0).invoke();
        click(FilterPreset.INVERT.label);
        new SettingsAction(scanner, 1).invoke();
        click(FilterPreset.BLACK_WHITE.label);
        // The filter chosen under settings 0 is stored as single_filter in
        // document_scanner_preferences.
        assertEquals("INVERT", scanner.getSharedPreferences("document_scanner_preferences", 0).getString("single_filter", null));
        scanner.pages.clear();
        scanner.showCamera();
        await(() -> scanner.imageCapture != null);
        new PageAction(scanner, 17).invoke();
        scanner.takePicture(false);
        await(() -> scanner.currentPage != null);
        // After action 17, a shot takes the stored INVERT.
        assertEquals(FilterPreset.INVERT, scanner.currentPage.filter);
        new ScannerClickListener(scanner, 10).onClick(null);
        new PageAction(scanner, 9).invoke();
        await(() -> scanner.imageCapture != null && !scanner.busy);
        scanner.takePicture(false);
        await(() -> scanner.pages.size() == 2);
        // After listener 10 and action 9, the next page gets the BLACK_WHITE filter chosen under
        // settings 1.
        assertEquals(FilterPreset.BLACK_WHITE, scanner.pages.get(1).filter);
    }

    @Test
    public void adjustmentPreviewFollowsTheSliderAndApplies() throws Exception {
        addPages(1);
        click("编辑");
        ScannedPage page = scanner.currentPage;
        double before = stats(page.bitmap)[0];
        click("调节");
        // The adjustment panel opens in scanner.popup.
        View panel = scanner.popup;
        SeekBar brightness = (SeekBar) find(panel, SeekBar.class::isInstance);
        brightness.setProgress(95);
        // setProgress alone reports fromUser false, so the listener is called again with true to
        // act like a user drag.
        shadowOf(brightness).getOnSeekBarChangeListener().onProgressChanged(brightness, 95, true);
        await(() -> stats(shown(scanner.previewImage))[0] > before + 20);
        click("重置");
        // Reset puts the slider back at 50, its midpoint.
        assertEquals(50, brightness.getProgress());
        await(() -> Math.abs(stats(shown(scanner.previewImage))[0] - before) < 3);
        brightness.setProgress(95);
        shadowOf(brightness).getOnSeekBarChangeListener().onProgressChanged(brightness, 95, true);
        click("应用");
        await(() -> scanner.currentPage != page && !scanner.busy);
        // The stored brightness is the slider minus its midpoint: 95 - 50 = 45.
        assertEquals(45, scanner.currentPage.adjustments.brightness);
        assertTrue(stats(scanner.currentPage.bitmap)[0] > before + 20);
    }

    @Test
    public void compareShowsTheOriginalWhileHeld() throws Exception {
        addPages(1);
        // Reprocessing with INVERT makes bitmap differ from original, so the two views below can
        // be told apart.
        scanner.pages.set(0, scanner.reprocess(scanner.pages.get(0), FilterPreset.INVERT, new PageAdjustments()));
        click("编辑");
        ScannedPage page = scanner.currentPage;
        long t = SystemClock.uptimeMillis();
        scanner.previewImage.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertSame(page.original, shown(scanner.previewImage));
        scanner.previewImage.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 10, 10, 0));
        // Holding shows original and releasing shows bitmap, the same objects each time.
        assertSame(page.bitmap, shown(scanner.previewImage));
        click("对比");
        // The compare button keeps the original showing and says so in a toast.
        assertSame(page.original, shown(scanner.previewImage));
        assertTrue(toasted("正在查看原图"));
    }

    @Test
    public void deleteTheEditedPageTheSelectionAndTheLastShot() throws Exception {
        addPages(4);
        List<ScannedPage> all = new ArrayList<>(scanner.pages);
        scanner.currentPageIndex = 1;
        // With index 1 set, actions 3 and 26 lead to the delete control for the second page.
        new PageAction(scanner, 3).invoke();
        new PageAction(scanner, 26).invoke();
        click("删除");
        assertNull(scanner.currentPage);
        assertEquals(Arrays.asList(all.get(0), all.get(2), all.get(3)), scanner.pages);
        assertTrue(toasted("已删除第2页"));

        scanner.selectPage(0);
        scanner.toggleSelection(2);
        new PageAction(scanner, 1).invoke();
        click("删除 2 页");
        // After the first delete the list is all[0], all[2], all[3]. Selecting indexes 0 and 2
        // picks all[0] and all[3], which leaves only all[2].
        assertEquals(Arrays.asList(all.get(2)), scanner.pages);
        // A deleted page's processed file is removed from disk.
        assertFalse(new File(all.get(3).processedPath).exists());

        // Action 18 clears every page and returns to the camera.
        new ScanActionTask(scanner, 18).invoke();
        assertTrue(scanner.pages.isEmpty());
        await(() -> scanner.imageCapture != null);
        scanner.takePicture(false);
        await(() -> scanner.pages.size() == 1);
        // Listener 5 removes the last shot.
        new ScannerClickListener(scanner, 5).onClick(null);
        assertTrue(scanner.pages.isEmpty());
    }

    @Test
    public void duplicateEditCancelAndRetake() throws Exception {
        addPages(1);
        ScannedPage first = scanner.pages.get(0);
        // Action 11 duplicates the current page into a new slot with a file of its own.
        new ScanActionTask(scanner, 11).invoke();
        assertEquals(2, scanner.pages.size());
        ScannedPage copy = scanner.pages.get(1);
        assertNotEquals(first.processedPath, copy.processedPath);
        assertTrue(new File(copy.processedPath).exists());
        // The copy's pixels match the first page's.
        assertEquals(first.bitmap.getPixel(50, 50), copy.bitmap.getPixel(50, 50));

        new PageAction(scanner, 3).invoke();
        assertEquals(1, scanner.pages.size());
        new PageAction(scanner, 10).invoke();
        // Action 3 shows one page and action 10 brings both back.
        assertEquals(2, scanner.pages.size());

        scanner.currentPageIndex = 0;
        new PageAction(scanner, 3).invoke();
        // From slot 0, action 18 starts a retake.
        new PageAction(scanner, 18).invoke();
        await(() -> scanner.imageCapture != null);
        scanner.takePicture(false);
        await(() -> scanner.pages.size() == 2 && !scanner.busy);
        // The new shot takes slot 0 in place, the copy is untouched, and retakeSlot is cleared.
        assertNotSame(first, scanner.pages.get(0));
        assertSame(copy, scanner.pages.get(1));
        assertNull(scanner.retakeSlot);
    }

    @Test
    public void titleTagAndPageNumberOpenRenameTagAndPageOptions() throws Exception {
        addPages(1);
        // Clicking the title opens the rename editor.
        click("扫描文档");
        ((EditText) find(EditText.class)).setText("合同");
        click("保存名称");
        assertEquals("合同", scanner.getDocumentTitle());
        click("标签");
        ((EditText) find(EditText.class)).setText("发票");
        click("保存标签");
        assertEquals("发票", scanner.fileTag);
        // Clicking the tag chip reopens the tag editor with the tag already filled in.
        click("发票");
        assertEquals("发票", ((EditText) find(EditText.class)).getText().toString());
        click("清除");
        // Clearing sets fileTag back to null, not to an empty string.
        assertNull(scanner.fileTag);

        ScannedPage page = scanner.pages.get(0);
        int h = page.bitmap.getHeight();
        // The message is a toast; frames that would fade it come only as the clock moves.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        click("第1/1页");
        click("向左旋转");
        await(() -> toasted("已向左旋转"));
        // A quarter turn swaps the sides, so the new width equals the old height.
        assertEquals(h, scanner.currentPage.bitmap.getWidth());
    }
}
