/*
 * Robolectric tests that drive the document scanner activity through its on-screen controls and
 * check what comes out: gallery images become pages, a two-page sheet is composed, a PDF is shared
 * through a content URI, and Word and Excel exports hold the drawn text. Each test gets a fresh
 * activity from open, and unbind releases camera and FileProvider state afterwards. The helpers
 * page and export draw white 1000×1300 pages in black ink. pick answers the pending image picker,
 * and await pumps the main looper until the asynchronous page work has settled.
 */
package app.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;

import com.dorvavel.shadow_location.DocumentScannerCameraActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Issue 9: import, puzzle, share, Word and Excel, run from their controls. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScannerExportTest {
    /**
     * Rebuilt by open before every test, so no test sees pages left by another.
     */
    DocumentScannerCameraActivity scanner;

    @Before
    public void open() {
        Intent in = new Intent().putExtra("maxPages", 8).putExtra("multiPage", true);
        // setup() takes the activity through create, start and resume, so its views exist before
        // the first click.
        scanner = Robolectric.buildActivity(DocumentScannerCameraActivity.class, in).setup().get();
    }

    /** FileProvider keeps the roots of the first data folder it saw; each test here has its own. */
    @After
    public void unbind() throws Exception {
        // Releases any camera use cases the activity bound, so none outlive this test's activity.
        androidx.camera.lifecycle.ProcessCameraProvider.instance().unbindAll();
        // sCache is a private static field, so it is reached by reflection and made accessible
        // before it is cleared.
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map) cache.get(null)).clear();
    }

    /**
     * Polls at most 400 times, each advancing main-looper time by 50 ms and sleeping 30 ms of real
     * time. That allows 20 s of looper time and about 12 s of wall time, and the closing
     * assertTrue fails the test if done is still false.
     */
    void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(30);
        }
        assertTrue(done.getAsBoolean());
    }

    /** A white page with black words (or anything drawn by draw) as a JPEG file. */
    static File page(java.util.function.Consumer<Canvas> draw) throws Exception {
        Bitmap b = Bitmap.createBitmap(1000, 1300, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.WHITE);
        draw.accept(new Canvas(b));
        File file = File.createTempFile("page", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    /**
     * Fill style is the default, so drawRect with this paint gives a solid block. The stroke width
     * of 5 only affects drawLine.
     */
    static Paint ink(float size) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(Color.BLACK);
        p.setTextSize(size);
        p.setStrokeWidth(5);
        return p;
    }

    void click(String label) {
        ScannerEditTest.click(scanner.cameraRoot, label);
    }

    /** Answers the image picker with files and waits until they are pages. */
    void pick(File... files) throws Exception {
        // The wait target is relative to this count, so pick also works when pages already exist.
        int before = scanner.pages.size();
        // Idling first makes sure the picker started by the preceding click has been recorded
        // before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        Intent pick = shadowOf(scanner).getNextStartedActivityForResult().intent;
        assertEquals("image/*", pick.getType());
        // The first file seeds the ClipData and the rest are added as items, as in a multi-select
        // result. At least one file is required, because files[0] is read unconditionally.
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(files[0]));
        for (int i = 1; i < files.length; i++) clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
        Intent data = new Intent();
        data.setClipData(clip);
        shadowOf(scanner).receiveResult(pick, Activity.RESULT_OK, data);
        // Waits for both the page count and busy, since new pages can be listed before processing
        // finishes.
        await(() -> scanner.pages.size() == before + files.length && !scanner.busy);
    }

    @Test
    public void singleShotImportKeepsBothPagesThenPuzzleAndImportIntoTheList() throws Exception {
        Paint dim = ink(1);
        dim.setColor(Color.rgb(30, 30, 30));
        // Page a has a dark grey block at y 100–300 of 1300 (about 8–23% of the height) and text
        // with its baseline at y 600 (about 46%).
        File a = page(c -> {
            c.drawRect(100, 100, 900, 300, dim);
            c.drawText("TEXT", 100, 600, ink(110));
        });
        // Page b is dark only near its bottom, at y 900–1200.
        File b = page(c -> c.drawRect(100, 900, 900, 1200, ink(1)));
        click("单拍");
        click("相册");
        pick(a, b);
        await(() -> scanner.singleShot);
        Bitmap first = scanner.pages.get(0).bitmap;
        // The default filter keeps the large dark block dark and the text black.
        assertTrue(Color.red(first.getPixel(first.getWidth() / 2, first.getHeight() * 15 / 100)) < 80);
        // A column at 12% of the width, scanned between 40% and 46% of the height, crosses the
        // text.
        assertTrue(darkIn(first, first.getWidth() * 12 / 100, first.getHeight() * 40 / 100, first.getHeight() * 46 / 100));
        // At 80% of the height there is only paper, so red must stay above 180.
        assertTrue(Color.red(first.getPixel(first.getWidth() / 2, first.getHeight() * 80 / 100)) > 180);

        scanner.onBackPressed();
        // Running the listener built with 9 directly, with a null view, is expected to append a
        // composed sheet as the third page.
        new ScannerClickListener(scanner, 9).onClick(null);
        await(() -> scanner.pages.size() == 3 && !scanner.busy);
        Bitmap sheet = scanner.pages.get(2).bitmap;
        // 2263/1600 ≈ 1.414, the √2 ratio of A-series paper, with a tolerance of 0.02.
        assertEquals(2263f / 1600, (float) sheet.getHeight() / sheet.getWidth(), 0.02);
        // Page 1 sits top left, page 2 top right, and the lower half of the sheet stays empty.
        int w = sheet.getWidth();
        int h = sheet.getHeight();
        // Columns at 27% and 72% of the width fall in the left and right halves. Each is scanned
        // over the upper half of the sheet only.
        assertTrue(darkIn(sheet, w * 27 / 100, 0, h / 2));
        assertTrue(darkIn(sheet, w * 72 / 100, 0, h / 2));
        assertTrue(!darkIn(sheet, w * 27 / 100, h / 2, h) && !darkIn(sheet, w * 72 / 100, h / 2, h));

        // Importing one more image from the album makes four pages, so a view labelled 第4页 must
        // now exist.
        click("添加");
        click("从相册导入");
        pick(a);
        assertNotNull(ScannerEditTest.find(scanner.cameraRoot, v -> "第4页".equals(v.getContentDescription())));
    }

    /**
     * Samples every 4th row in [from, to) at column x and treats red below 90 as dark. Red alone
     * is enough because the test pages are grey. An empty range returns false.
     */
    static boolean darkIn(Bitmap b, int x, int from, int to) {
        for (int y = from; y < to; y += 4) if (Color.red(b.getPixel(x, y)) < 90) return true;
        return false;
    }

    @Test
    public void shareAsPdfThroughTheFileProvider() throws Exception {
        click("相册");
        pick(page(c -> c.drawText("SHARE", 100, 300, ink(120))));
        // ScanActionTask built with 15 is run directly, and the test expects it to finish by
        // starting a chooser.
        new ScanActionTask(scanner, 15).invoke();
        // peekNextStartedActivity does not consume the intent, so getNextStartedActivity below
        // still returns the chooser.
        await(() -> !scanner.busy && shadowOf(scanner).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(scanner).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The content scheme and this authority show the PDF is served through the FileProvider
        // rather than as a file URI.
        assertEquals("content", uri.getScheme());
        assertEquals("com.dorvavel.shadow_location.fileprovider", uri.getAuthority());
        // ISO-8859-1 maps each byte to one char, so the binary PDF header can be compared as text.
        assertTrue(new String(scanner.getContentResolver().openInputStream(uri).readAllBytes(), "ISO-8859-1").startsWith("%PDF"));
    }

    /** Adds a white page drawn by draw, whole frame, unfiltered; then taps the tool and reads the file. */
    String export(java.util.function.Consumer<Canvas> draw, String tool, String part) throws Exception {
        Bitmap b = Bitmap.createBitmap(1000, 1300, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.WHITE);
        draw.accept(new Canvas(b));
        // The page is added directly, bypassing camera and picker, with the ORIGINAL filter so the
        // drawn ink reaches the export as drawn.
        scanner.pages.add(scanner.createScannedPage(b, null, new PageProcessingSettings(ScanMode.DOCUMENT, FilterPreset.ORIGINAL, 1000)));
        // Rebuilding the list UI makes the added page visible to the tools behind the "更多"
        // control.
        scanner.buildPageListUi();
        click("更多");
        click(tool);
        // The export tools end the activity, leaving pageCount and outputPath in the result
        // intent.
        await(() -> scanner.isFinishing());
        Intent result = shadowOf(scanner).getResultIntent();
        assertEquals(1, result.getIntExtra("pageCount", 0));
        // DOCX and XLSX files are ZIP packages, so one named entry is read out as UTF-8 XML.
        try (java.util.zip.ZipFile zip = new java.util.zip.ZipFile(result.getStringExtra("outputPath"))) {
            return new String(zip.getInputStream(zip.getEntry(part)).readAllBytes(), "UTF-8");
        }
    }

    @Test
    public void wordHoldsTheWordsOnThePage() throws Exception {
        String doc = export(c -> {
            c.drawText("HELLO SCANNER", 80, 300, ink(110));
            c.drawText("PAPER 2024", 80, 600, ink(110));
        }, "转Word", "word/document.xml");
        assertTrue(doc, doc.contains("HELLO SCANNER") && doc.contains("PAPER 2024"));
    }

    @Test
    public void excelHoldsTheRuledTable() throws Exception {
        String[][] table = {{"NAME", "QTY"}, {"APPLE", "12"}, {"PEAR", "30"}};
        String sheet = export(c -> {
            Paint line = ink(80);
            // The dark strip a crop leaves at the page's border is no ruled line.
            Paint edge = ink(1);
            // A 12 px stroke frames the whole page edge. The export must ignore it and find only
            // the ruled table inside.
            edge.setStyle(Paint.Style.STROKE);
            edge.setStrokeWidth(12);
            c.drawRect(0, 0, 1000, 1300, edge);
            // Horizontal rules at y 200, 400, 600 and 800 make three rows. Vertical rules at x
            // 100, 550 and 900 make two columns.
            for (int y = 200; y <= 800; y += 200) c.drawLine(100, y, 900, y, line);
            for (int x : new int[]{100, 550, 900}) c.drawLine(x, 200, x, 800, line);
            for (int r = 0; r < 3; r++) {
                // Text starts at x 140 or 590 with its baseline at 330 + 200·r, inside cell (r,
                // k). For example APPLE sits at (140, 530).
                for (int k = 0; k < 2; k++) c.drawText(table[r][k], 140 + k * 450, 330 + r * 200, line);
            }
        }, "表格识别", "xl/worksheets/sheet1.xml");
        for (int r = 0; r < 3; r++) {
            for (int k = 0; k < 2; k++) {
                // Expected inline-string cell: column letter A or B plus row r+1. For r=1, k=0
                // this gives r="A2" holding APPLE.
                String cell = "r=\"" + (char) ('A' + k) + (r + 1) + "\" t=\"inlineStr\"><is><t xml:space=\"preserve\">" + table[r][k] + "</t>";
                assertTrue(sheet, sheet.contains(cell));
            }
        }
        // Counting "<c " openings proves there are exactly 6 cells, so the border strip added no
        // extra rows or columns.
        assertEquals(sheet, 6, sheet.split("<c ").length - 1);
    }
}
