package app.scan;

import android.graphics.Bitmap;
import android.graphics.PointF;

import com.dorvavel.shadow_location.DocumentRadarNative;

import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.Point;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The scanner's image work on OpenCV: edge detection, perspective crop, filters, adjustments. */
public final class DocumentEnhancer {
    /** A quad must cover this share of the frame, and each side this share of the frame's side. */
    public static final Criteria CRITERIA = new Criteria(0.15, 0.2);

    static {
        nu.pattern.OpenCV.loadLocally();
    }

    /** A filtered picture. */
    public static final class Result {
        public final Bitmap bitmap;

        Result(Bitmap bitmap) {
            this.bitmap = bitmap;
        }
    }

    private DocumentEnhancer() {
    }

    static Mat toMat(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] px = new int[w * h];
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
        byte[] bgr = new byte[w * h * 3];
        for (int i = 0; i < px.length; i++) {
            bgr[i * 3] = (byte) px[i];
            bgr[i * 3 + 1] = (byte) (px[i] >> 8);
            bgr[i * 3 + 2] = (byte) (px[i] >> 16);
        }
        Mat mat = new Mat(h, w, CvType.CV_8UC3);
        mat.put(0, 0, bgr);
        return mat;
    }

    static Bitmap toBitmap(Mat mat) {
        Mat bgr = mat;
        if (mat.channels() == 1) {
            bgr = new Mat();
            Imgproc.cvtColor(mat, bgr, Imgproc.COLOR_GRAY2BGR);
        }
        int w = bgr.cols();
        int h = bgr.rows();
        byte[] data = new byte[w * h * 3];
        bgr.get(0, 0, data);
        int[] px = new int[w * h];
        for (int i = 0; i < px.length; i++) {
            px[i] = 0xFF000000 | (data[i * 3 + 2] & 0xFF) << 16 | (data[i * 3 + 1] & 0xFF) << 8 | (data[i * 3] & 0xFF);
        }
        if (bgr != mat) bgr.release();
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(px, 0, w, 0, 0, w, h);
        return out;
    }

    /**
     * The document's corners in the picture (top-left, top-right, bottom-right, bottom-left), or
     * null when no large enough four-sided outline is found.
     */
    public static List<PointF> detectQuads(Bitmap bitmap) {
        Mat src = toMat(bitmap);
        double scale = Math.min(1.0, 500.0 / Math.max(src.cols(), src.rows()));
        Mat gray = new Mat();
        Imgproc.resize(src, gray, new Size(Math.round(src.cols() * scale), Math.round(src.rows() * scale)), 0, 0, Imgproc.INTER_AREA);
        Imgproc.cvtColor(gray, gray, Imgproc.COLOR_BGR2GRAY);
        Imgproc.GaussianBlur(gray, gray, new Size(5, 5), 0);
        Mat edges = new Mat();
        Imgproc.Canny(gray, edges, 40, 120);
        Imgproc.dilate(edges, edges, Imgproc.getStructuringElement(Imgproc.MORPH_RECT, new Size(3, 3)));
        List<MatOfPoint> contours = new ArrayList<>();
        Imgproc.findContours(edges, contours, new Mat(), Imgproc.RETR_LIST, Imgproc.CHAIN_APPROX_SIMPLE);
        double frameArea = (double) gray.cols() * gray.rows();
        QuadCandidate best = null;
        for (MatOfPoint contour : contours) {
            MatOfPoint2f c2f = new MatOfPoint2f(contour.toArray());
            MatOfPoint2f approx = new MatOfPoint2f();
            Imgproc.approxPolyDP(c2f, approx, 0.02 * Imgproc.arcLength(c2f, true), true);
            Point[] pts = approx.toArray();
            if (pts.length != 4 || !Imgproc.isContourConvex(new MatOfPoint(pts))) continue;
            double area = Math.abs(Imgproc.contourArea(approx));
            List<PointF> ordered = order(pts, 1 / scale);
            if (area < frameArea * CRITERIA.minimumAreaRatio || !sidesLongEnough(ordered, bitmap)) continue;
            if (best == null || area > best.score) best = new QuadCandidate(ordered, area);
        }
        src.release();
        gray.release();
        edges.release();
        return best == null ? null : best.points;
    }

    static boolean sidesLongEnough(List<PointF> q, Bitmap bitmap) {
        double min = Math.min(bitmap.getWidth(), bitmap.getHeight()) * CRITERIA.minimumDimensionRatio;
        for (int i = 0; i < 4; i++) {
            PointF a = q.get(i);
            PointF b = q.get((i + 1) % 4);
            if (Math.hypot(a.x - b.x, a.y - b.y) < min) return false;
        }
        return true;
    }

    static List<PointF> order(Point[] pts, double scale) {
        Point tl = pts[0], tr = pts[0], br = pts[0], bl = pts[0];
        for (Point p : pts) {
            if (p.x + p.y < tl.x + tl.y) tl = p;
            if (p.x + p.y > br.x + br.y) br = p;
            if (p.x - p.y > tr.x - tr.y) tr = p;
            if (p.y - p.x > bl.y - bl.x) bl = p;
        }
        List<PointF> out = new ArrayList<>();
        for (Point p : new Point[]{tl, tr, br, bl}) out.add(new PointF((float) (p.x * scale), (float) (p.y * scale)));
        return out;
    }

    /** The quad cut out and straightened, no wider than maxWidth (0: any width). */
    public static Bitmap warp(Bitmap bitmap, List corners, int maxWidth) {
        PointF tl = (PointF) corners.get(0), tr = (PointF) corners.get(1), br = (PointF) corners.get(2), bl = (PointF) corners.get(3);
        double w = Math.max(Math.hypot(tr.x - tl.x, tr.y - tl.y), Math.hypot(br.x - bl.x, br.y - bl.y));
        double h = Math.max(Math.hypot(bl.x - tl.x, bl.y - tl.y), Math.hypot(br.x - tr.x, br.y - tr.y));
        double s = maxWidth > 0 && w > maxWidth ? maxWidth / w : 1;
        int ow = Math.max(1, (int) Math.round(w * s));
        int oh = Math.max(1, (int) Math.round(h * s));
        MatOfPoint2f from = new MatOfPoint2f(new Point(tl.x, tl.y), new Point(tr.x, tr.y), new Point(br.x, br.y), new Point(bl.x, bl.y));
        MatOfPoint2f to = new MatOfPoint2f(new Point(0, 0), new Point(ow - 1, 0), new Point(ow - 1, oh - 1), new Point(0, oh - 1));
        Mat src = toMat(bitmap);
        Mat out = new Mat();
        Imgproc.warpPerspective(src, out, Imgproc.getPerspectiveTransform(from, to), new Size(ow, oh), Imgproc.INTER_LINEAR);
        Bitmap result = toBitmap(out);
        src.release();
        out.release();
        return result;
    }

    public static Result applyFilter(Bitmap bitmap, ScanMode mode, FilterPreset preset, int maxSide) {
        return applyFilterPipeline(bitmap, mode, preset, maxSide);
    }

    /** The preset applied to a copy of the picture, scaled to maxSide first when it is above 0. */
    public static Result applyFilterPipeline(Bitmap bitmap, ScanMode mode, FilterPreset preset, int maxSide) {
        Mat m = toMat(bitmap);
        if (maxSide > 0 && Math.max(m.cols(), m.rows()) > maxSide) {
            double s = (double) maxSide / Math.max(m.cols(), m.rows());
            Imgproc.resize(m, m, new Size(Math.max(1, Math.round(m.cols() * s)), Math.max(1, Math.round(m.rows() * s))), 0, 0, Imgproc.INTER_AREA);
        }
        Mat out = filter(m, preset);
        Bitmap result = toBitmap(out);
        if (out != m) out.release();
        m.release();
        return new Result(result);
    }

    static Mat filter(Mat m, FilterPreset preset) {
        switch (preset) {
            case ORIGINAL:
                return m;
            case GRAY: {
                Mat g = new Mat();
                Imgproc.cvtColor(m, g, Imgproc.COLOR_BGR2GRAY);
                return g;
            }
            case INVERT: {
                Mat inv = new Mat();
                Core.bitwise_not(m, inv);
                return inv;
            }
            default:
                break;
        }
        Mat model = preset == FilterPreset.SCAN || preset == FilterPreset.SHADOW ? modelScan(m) : null;
        if (model != null) return model;
        Mat work = m;
        if (preset == FilterPreset.SHADOW || preset == FilterPreset.SCAN || preset == FilterPreset.WATERMARK || preset.binarize) {
            work = evenLight(m);
        }
        if (preset.binarize) {
            Mat g = new Mat();
            Imgproc.cvtColor(work, g, Imgproc.COLOR_BGR2GRAY);
            Imgproc.adaptiveThreshold(g, g, 255, Imgproc.ADAPTIVE_THRESH_GAUSSIAN_C, Imgproc.THRESH_BINARY, 31, preset.brightness / 2 + 5);
            if (work != m) work.release();
            return g;
        }
        Mat out = new Mat();
        work.convertTo(out, -1, 1 + preset.contrast * 0.5, preset.brightness);
        if (work != m) work.release();
        if (preset.sharpness > 0) sharpen(out, preset.sharpness / 10.0);
        return out;
    }

    /**
     * Shadow removal and scan enhancement on the device's models, taken when their native runtime
     * is there and the document classifier picks that path; null leaves the page to OpenCV.
     */
    static Mat modelScan(Mat m) {
        if (!DocumentRadarNative.INSTANCE.checkAvailable()) return null;
        try {
            ClassifyResult kind = RadarClassifier.classify(m);
            return kind != null && kind.variant == ScanVariant.SCAN_OLD ? ShadowScanner.INSTANCE.process(m) : null;
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        }
    }

    /**
     * Divides out the lighting: each channel over its large-scale background, so shadows go. The
     * background is the page closed over half its shorter side, wider than the marks to keep, so
     * text and large dark areas stay dark.
     */
    static Mat evenLight(Mat m) {
        List<Mat> planes = new ArrayList<>();
        Core.split(m, planes);
        int k = Math.max(15, (Math.min(m.cols(), m.rows()) / 8) | 1);
        int paper = Math.min(m.cols(), m.rows()) / 2 | 1;
        for (Mat p : planes) {
            Mat bg = new Mat();
            Imgproc.morphologyEx(p, bg, Imgproc.MORPH_CLOSE, Imgproc.getStructuringElement(Imgproc.MORPH_RECT, new Size(paper, paper)));
            Imgproc.GaussianBlur(bg, bg, new Size(k, k), 0);
            Core.divide(p, bg, p, 255);
            bg.release();
        }
        Mat out = new Mat();
        Core.merge(planes, out);
        return out;
    }

    static void sharpen(Mat m, double amount) {
        Mat blur = new Mat();
        Imgproc.GaussianBlur(m, blur, new Size(0, 0), 2);
        Core.addWeighted(m, 1 + amount, blur, -amount, 0, m);
        blur.release();
    }

    /** Brightness and contrast (-50..50) and detail (0..100, 100 keeps all). */
    public static Bitmap adjustHistogram(Bitmap bitmap, int brightness, int contrast, int detail) {
        Mat m = toMat(bitmap);
        m.convertTo(m, -1, 1 + contrast / 50.0, brightness * 2.55 + 128 * (-contrast / 50.0));
        if (detail < 100) {
            Mat blur = new Mat();
            Imgproc.GaussianBlur(m, blur, new Size(0, 0), 2);
            double keep = detail / 100.0;
            Core.addWeighted(m, keep, blur, 1 - keep, 0, m);
            blur.release();
        }
        Bitmap out = toBitmap(m);
        m.release();
        return out;
    }

    /** Mean brightness and sharpness (variance of the Laplacian) of a picture. */
    public static QualityReport quality(Bitmap bitmap) {
        Mat m = toMat(bitmap);
        Mat g = new Mat();
        Imgproc.cvtColor(m, g, Imgproc.COLOR_BGR2GRAY);
        Mat lap = new Mat();
        Imgproc.Laplacian(g, lap, CvType.CV_64F);
        org.opencv.core.MatOfDouble mean = new org.opencv.core.MatOfDouble();
        org.opencv.core.MatOfDouble dev = new org.opencv.core.MatOfDouble();
        Core.meanStdDev(lap, mean, dev);
        QualityReport report = new QualityReport(Core.mean(g).val[0], Math.pow(dev.toArray()[0], 2));
        m.release();
        g.release();
        lap.release();
        return report;
    }

    static List<PointF> points(PointF... p) {
        return Arrays.asList(p);
    }
}
