/*
 * Builds a PDF 1.4 file by hand in memory with one JPEG page per bitmap, and renders pages of an
 * existing PDF back to bitmaps. write appends each object through obj, which numbers it from the
 * running offsets list, so the object numbers written into the page tree only hold if objects go
 * out in exactly the order shown. ascii encodes every string one byte per character, so the
 * recorded offsets and stream lengths are byte counts.
 */
package app.scan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The scanner's PDF: writes one JPEG image per page; reads pages through the platform renderer. */
public final class PdfPages {
    private PdfPages() {
    }

    /** One page per bitmap, each an A4-wide page the bitmap's shape, holding it as a JPEG. */
    public static void write(List<Bitmap> pages, File file) throws IOException {
        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        List<Integer> offsets = new ArrayList<>();
        int n = pages.size();
        ascii(pdf, "%PDF-1.4\n");
        StringBuilder kids = new StringBuilder();
        // Page i is object 3+3i, its image is 4+3i and its content stream is 5+3i, after the
        // catalog (1) and page tree (2); with two pages the kids are 3 and 6.
        for (int i = 0; i < n; i++) kids.append(3 + i * 3).append(" 0 R ");
        obj(pdf, offsets, "<< /Type /Catalog /Pages 2 0 R >>");
        obj(pdf, offsets, "<< /Type /Pages /Kids [" + kids + "] /Count " + n + " >>");
        for (int i = 0; i < n; i++) {
            Bitmap b = pages.get(i);
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            b.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
            float w = 595f;
            // Page height keeps the bitmap's aspect ratio: a 1000×1414 bitmap gives a 595 × 841.33
            // page.
            float h = w * b.getHeight() / b.getWidth();
            int page = 3 + i * 3;
            obj(pdf, offsets, "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + w + " " + h + "] /Resources << /XObject << /Im0 "
                    + (page + 1) + " 0 R >> >> /Contents " + (page + 2) + " 0 R >>");
            // The image object bypasses obj because its JPEG bytes go straight into the stream;
            // recording its offset here keeps its number at page+1.
            offsets.add(pdf.size());
            ascii(pdf, (page + 1) + " 0 obj\n<< /Type /XObject /Subtype /Image /Width " + b.getWidth() + " /Height " + b.getHeight()
                    + " /ColorSpace /DeviceRGB /BitsPerComponent 8 /Filter /DCTDecode /Length " + jpeg.size() + " >>\nstream\n");
            jpeg.writeTo(pdf);
            ascii(pdf, "\nendstream\nendobj\n");
            // The cm matrix stretches the unit-square image over the whole page.
            String draw = "q " + w + " 0 0 " + h + " 0 0 cm /Im0 Do Q";
            obj(pdf, offsets, "<< /Length " + draw.length() + " >>\nstream\n" + draw + "\nendstream");
        }
        int xref = pdf.size();
        // The xref has one entry per object plus the free entry 0, each a fixed 20-byte line
        // holding that object's byte offset.
        ascii(pdf, "xref\n0 " + (offsets.size() + 1) + "\n0000000000 65535 f \n");
        for (int off : offsets) ascii(pdf, String.format("%010d 00000 n \n", off));
        ascii(pdf, "trailer\n<< /Size " + (offsets.size() + 1) + " /Root 1 0 R >>\nstartxref\n" + xref + "\n%%EOF\n");
        try (FileOutputStream out = new FileOutputStream(file)) {
            pdf.writeTo(out);
        }
    }

    static void obj(ByteArrayOutputStream pdf, List<Integer> offsets, String body) {
        offsets.add(pdf.size());
        ascii(pdf, offsets.size() + " 0 obj\n" + body + "\nendobj\n");
    }

    static void ascii(ByteArrayOutputStream out, String s) {
        byte[] bytes = s.getBytes(StandardCharsets.ISO_8859_1);
        out.write(bytes, 0, bytes.length);
    }

    /** Renders up to limit pages of the PDF at 1600 pixels wide. */
    public static List<Bitmap> render(Context context, Uri uri, int limit) throws IOException {
        List<Bitmap> out = new ArrayList<>();
        try (ParcelFileDescriptor fd = context.getContentResolver().openFileDescriptor(uri, "r");
             PdfRenderer renderer = new PdfRenderer(fd)) {
            for (int i = 0; i < Math.min(limit, renderer.getPageCount()); i++) {
                try (PdfRenderer.Page page = renderer.openPage(i)) {
                    // Height keeps the page's aspect ratio by integer division and is at least 1:
                    // a 595×842 page gives 1600×2264. The white fill makes areas the page leaves
                    // unpainted come out white, not transparent.
                    Bitmap b = Bitmap.createBitmap(1600, Math.max(1, 1600 * page.getHeight() / page.getWidth()), Bitmap.Config.ARGB_8888);
                    b.eraseColor(Color.WHITE);
                    page.render(b, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    out.add(b);
                }
            }
        }
        return out;
    }
}
