/*
 * Tests DocumentScannerCameraActivity as MainActivity opens it through the scanDocument channel
 * call. Each test starts from a photo of a light, skewed sheet on a dark table written to disk,
 * opens the scanner with the exact intent MainActivity started, and polls the main looper while
 * capture and export run in the background. Results are handed back to MainActivity with
 * receiveResult, and the ActionResult callback records what the channel caller would get. The
 * tests cover corner detection, shutter and undo, auto-capture, lens and flash settings, page-list
 * actions, and PDF or image export.
 */
package app.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.camera.lifecycle.ProcessCameraProvider;

import com.dorvavel.shadow_location.DocumentScannerCameraActivity;
import com.dorvavel.shadow_location.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import app.media.DocumentScannerAction;
import app.reply.ActionResult;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScannerCameraTest {
    /**
     * Corner x,y pairs clockwise from top left: (200,100), (600,130), (620,520), (170,500). The
     * edges are 400 and 450 wide and 400 and 390 tall, so a flattened page comes out near 440×400.
     */
    static final float[] SHEET = {200, 100, 600, 130, 620, 520, 170, 500};
    MainActivity main;
    DocumentScannerCameraActivity scanner;
    Intent started;
    /**
     * Holds the success value, the error code or "none", whichever callback fired.
     */
    final AtomicReference<Object> reply = new AtomicReference<>();

    /** The camera sees a light sheet, a little skewed, moved right by dx, on a dark table. */
    static void showSheet(float dx) throws Exception {
        // An 800×600 frame filled with the dark table colour.
        Bitmap photo = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(45, 40, 38));
        Path sheet = new Path();
        sheet.moveTo(SHEET[0] + dx, SHEET[1]);
        // i = 2, 4, 6 adds the other three corners, each shifted by dx.
        for (int i = 2; i < 8; i += 2) sheet.lineTo(SHEET[i] + dx, SHEET[i + 1]);
        sheet.close();
        Paint paint = new Paint();
        paint.setColor(Color.rgb(235, 235, 228));
        new Canvas(photo).drawPath(sheet, paint);
        // Saved as JPEG at quality 95 so the sheet's edges stay sharp.
        File file = File.createTempFile("sheet", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        // The camera in these tests shows the file named here; the overlay and page-size
        // assertions depend on it, and calling showSheet again swaps the picture mid-test.
        System.setProperty("camera.image", file.getPath());
    }

    @Before
    public void openScannerFromTheChannel() throws Exception {
        showSheet(0);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Map<String, Object> args = new HashMap<>();
        // maxPages 3 comes back as scanner.maxPages in the first test and sets the page limit in
        // pageListNavigatesAndSelects.
        args.put("maxPages", 3);
        args.put("multiPage", true);
        main.messenger.callPlatform(MainActivity.CHANNEL, "scanDocument", args, new ActionResult() {
            public void success(Object r) { reply.set(r); }
            public void fail(String c, String m, Object d) { reply.set(c); }
            public void notImplemented() { reply.set("none"); }
        });
        // Taking the started intent keeps its extras for the scanner, and the same intent is
        // passed back later with receiveResult.
        started = shadowOf(main).getNextStartedActivityForResult().intent;
        ActivityController<DocumentScannerCameraActivity> c = Robolectric.buildActivity(DocumentScannerCameraActivity.class, started);
        // setup() takes the scanner through resume, which starts camera binding.
        scanner = c.setup().get();
    }

    @After
    public void unbind() {
        // Releases the camera use cases after each test.
        ProcessCameraProvider.instance().unbindAll();
    }

    void await(BooleanSupplier done) throws InterruptedException {
        // Up to 300 rounds, about 9 seconds: each round runs the tasks posted to the main looper,
        // then sleeps to give background threads time. The assert after the loop fails the test if
        // the condition never held.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
        assertTrue(done.getAsBoolean());
    }

    static View find(View v, Class<?> type) {
        return ScannerEditTest.find(v, type::isInstance);
    }

    void click(String label) {
        ScannerEditTest.click(scanner.cameraRoot, label);
    }

    /**
     * Opens settings, flips the toggle that reads off, and goes back to close settings.
     */
    void turnOnAutoCapture() {
        click("设置");
        click("自动拍摄：关");
        scanner.onBackPressed();
    }

    boolean shows(String word) {
        // contentEquals compares the CharSequence text exactly, whatever its type.
        return ScannerEditTest.find(scanner.cameraRoot, v -> v instanceof TextView && word.contentEquals(((TextView) v).getText())) != null;
    }

    @Test
    public void overlayShutterUndoAutoCaptureAndCancel() throws Exception {
        assertEquals(3, scanner.maxPages);
        // Corner detection runs on camera frames asynchronously, so the overlay points come later.
        await(() -> scanner.overlayView.points != null);
        List points = scanner.overlayView.points;
        for (int i = 0; i < 4; i++) {
            PointF p = (PointF) points.get(i);
            // Each detected corner lies within 12 px of the drawn one.
            assertEquals(SHEET[i * 2], p.x, 12);
            assertEquals(SHEET[i * 2 + 1], p.y, 12);
        }
        find(scanner.cameraRoot, ShutterButton.class).performClick();
        await(() -> scanner.pages.size() == 1);
        Bitmap page = scanner.pages.get(0).bitmap;
        // Matches the edge lengths from SHEET, 440×400, within 30 px.
        assertEquals(440, page.getWidth(), 30);
        assertEquals(400, page.getHeight(), 30);
        int centre = page.getPixel(page.getWidth() / 2, page.getHeight() / 2);
        // The centre's red above 150 means paper (235), not table (45).
        assertTrue(Color.red(centre) > 150);
        // The left button's word and action follow the page count.
        assertTrue(shows("撤销") && !shows("相册"));
        click("撤销");
        assertTrue(scanner.pages.isEmpty());
        // With no pages left, the left button goes back to its album label.
        assertTrue(shows("相册"));

        turnOnAutoCapture();
        assertTrue(scanner.autoCapture);
        await(() -> scanner.pages.size() == 1);
        // The unchanged sheet is not shot again, a moved one is.
        for (int i = 0; i < 40; i++) {
            // About 1.2 seconds with the sheet held still: one page and no busy state means no
            // repeat shot.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
        assertTrue(scanner.pages.size() == 1 && !scanner.busy);
        // Moves the sheet 80 px right so the next frames differ.
        showSheet(80);
        scanner.onBackPressed();
        click("添加");
        click("拍照添加");
        await(() -> scanner.pages.size() == 2);

        // Action 16 cancels: the scanner finishes with RESULT_CANCELED and the channel reply holds
        // cancelled true.
        new ScanActionTask(scanner, 16).invoke();
        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(scanner).getResultCode());
        // Robolectric does not pass a result from one activity to another by itself, so the test
        // delivers it.
        shadowOf(main).receiveResult(started, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        Map answer = (Map) reply.get();
        assertEquals(true, answer.get("cancelled"));
    }

    @Test
    public void lensFlashAndResolutionReachTheCamera() throws Exception {
        // Wait until the capture use case is bound.
        await(() -> scanner.imageCapture != null);
        ProcessCameraProvider camera = ProcessCameraProvider.instance();
        new PageAction(scanner, 11).invoke();
        shadowOf(Looper.getMainLooper()).idle();
        // Action 11 rebinds with the front lens; the last entry in binds records it.
        assertTrue(camera.binds.get(camera.binds.size() - 1).front);
        new DocumentScannerAction(scanner, 3, FlashMode.ALWAYS_ON).invoke();
        // ALWAYS_ON sets flash mode 2 and also turns the torch on.
        assertEquals(2, scanner.imageCapture.flashMode);
        assertTrue(scanner.cameraHandle.camera.control.torchOn);
        new DocumentScannerAction(scanner, 3, FlashMode.ON).invoke();
        // ON sets flash mode 1 and turns the torch off.
        assertEquals(1, scanner.imageCapture.flashMode);
        assertFalse(scanner.cameraHandle.camera.control.torchOn);
        new DocumentScannerAction(scanner, 1, ResolutionProfile.STANDARD).invoke();
        scanner.takePicture(false);
        await(() -> scanner.pages.size() == 1);
        // STANDARD caps a page's output width at 1600, and the capture still uses flash mode 1
        // from above.
        assertEquals(1600, scanner.pages.get(0).maxOutputWidth);
        assertEquals(1, camera.captures.get(camera.captures.size() - 1).flashMode);
    }

    @Test
    public void pageListNavigatesAndSelects() throws Exception {
        await(() -> scanner.imageCapture != null);
        // Each shot is awaited, so the count goes 1, 2, 3 in order.
        for (int n = 1; n <= 3; n++) {
            scanner.takePicture(false);
            int size = n;
            await(() -> scanner.pages.size() == size);
        }
        scanner.takePicture(false);
        // A fourth shot at maxPages 3 adds nothing.
        assertEquals(3, scanner.pages.size());
        // Auto-capture at the limit says so once while the sheet is held still.
        int[] toasts = {0};
        // Counts each toast view as it is added, so a repeated message shows even if the earlier
        // one was removed.
        scanner.cameraRoot.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            public void onChildViewAdded(View parent, View child) {
                if ("toast".equals(child.getTag()) && "最多支持3页".contentEquals(((TextView) child).getText())) toasts[0]++;
            }
            public void onChildViewRemoved(View parent, View child) {}
        });
        turnOnAutoCapture();
        // Waiting for a score of at least 6 keeps the sheet still over several frames, yet only
        // one limit toast appears.
        await(() -> scanner.stableCandidate != null && ((QuadCandidate) scanner.stableCandidate).score >= 6);
        assertEquals(1, toasts[0]);
        scanner.buildPageListUi();
        new ScanClickListener(scanner, 0, 2).onClick(null);
        assertEquals(0, scanner.currentPageIndex);
        ScannedPage first = scanner.pages.get(0);
        new ScanActionTask(scanner, 23).invoke();
        assertEquals(1, scanner.currentPageIndex);
        // Action 23 moves the current page from slot 0 to slot 1, and currentPageIndex follows it.
        assertEquals(first, scanner.pages.get(1));
        new LongClickListener(scanner, 2, 0).onLongClick(null);
        new ScanClickListener(scanner, 0, 2).onClick(null);
        assertTrue(scanner.selectionMode);
        // The long click on page 2 starts selection, and the click adds page 0: two selected.
        assertEquals(2, scanner.selectedPages.size());
        // Listener 11 leaves selection mode and clears the selection.
        new ScannerClickListener(scanner, 11).onClick(null);
        assertFalse(scanner.selectionMode);
        assertTrue(scanner.selectedPages.isEmpty());
    }

    @Test
    public void doneExportsInTheBackgroundForTheDartSide() throws Exception {
        await(() -> scanner.imageCapture != null);
        find(scanner.cameraRoot, ShutterButton.class).performClick();
        await(() -> scanner.pages.size() == 1);
        click("完成");
        // Done returns at once in the busy state; the export finishes later, and then the activity
        // finishes.
        assertTrue(scanner.busy && !scanner.isFinishing());
        await(() -> scanner.isFinishing());
        shadowOf(main).receiveResult(started, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        Map answer = (Map) reply.get();
        assertEquals(true, answer.get("ok"));
        assertEquals(1, answer.get("pageCount"));
        File pdf = new File((String) answer.get("outputPath"));
        // ISO-8859-1 maps each byte to one char, so the binary PDF can be searched as text.
        String head = new String(java.nio.file.Files.readAllBytes(pdf.toPath()), "ISO-8859-1");
        // A PDF 1.4 file whose page tree counts one page and whose image uses DCTDecode, the PDF
        // filter for JPEG.
        assertTrue(head.startsWith("%PDF-1.4") && head.contains("/Count 1") && head.contains("/DCTDecode"));
    }

    @Test
    public void exportDialogWritesPdfAndImagesForTheDartSide() throws Exception {
        await(() -> scanner.imageCapture != null);
        for (int n = 1; n <= 2; n++) {
            scanner.takePicture(false);
            int size = n;
            // Waiting for !busy as well keeps the second shot from being taken while the first
            // page is still processing.
            await(() -> scanner.pages.size() == size && !scanner.busy);
        }
        scanner.buildPageListUi();
        TextView word = (TextView) ScannerEditTest.find(scanner.cameraRoot, v -> v instanceof TextView && "添加".contentEquals(((TextView) v).getText()));
        // The mask keeps only the horizontal gravity bits.
        assertEquals(android.view.Gravity.CENTER_HORIZONTAL, word.getGravity() & android.view.Gravity.HORIZONTAL_GRAVITY_MASK);
        // Listener 1 opens the export dialog in scanner.popup.
        new ScannerClickListener(scanner, 1).onClick(null);
        ScannerEditTest.find(scanner.popup, v -> v.hasOnClickListeners() && v instanceof android.widget.TextView && "PDF+图片".contentEquals(((android.widget.TextView) v).getText())).performClick();
        // The row closes the dialog and shows the busy state at once; the export runs behind it.
        assertTrue(scanner.busy && scanner.popup == null);
        await(() -> scanner.isFinishing());
        shadowOf(main).receiveResult(started, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        Map answer = (Map) reply.get();
        // One PDF plus one JPG per page: 1 + 2 = 3.
        assertEquals(3, answer.get("outputCount"));
        assertEquals(2, answer.get("pageCount"));
        assertEquals("PDF+JPG", answer.get("outputFormats"));
        List paths = (List) answer.get("outputPaths");
        // The PDF comes first and is outputPath, and its file name is sourceName.
        assertEquals(answer.get("outputPath"), paths.get(0));
        assertEquals(new File((String) paths.get(0)).getName(), answer.get("sourceName"));
        android.graphics.BitmapFactory.Options o = new android.graphics.BitmapFactory.Options();
        // Reads the image's size and type without decoding the pixels.
        o.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeFile((String) paths.get(2), o);
        assertEquals("image/jpeg", o.outMimeType);
        // The third path is page 2's image, saved at the page's full width.
        assertEquals(scanner.pages.get(1).bitmap.getWidth(), o.outWidth);
    }
}
