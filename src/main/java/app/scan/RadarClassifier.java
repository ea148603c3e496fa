/*
 * Classifies a camera frame into one of nine classes with a native model and maps the winning
 * class to a ScanVariant. Before classifying, classify needs a native handle. The first caller
 * under lock checks the native library and its runtime version, reads the model asset, checks the
 * asset's SHA-256 and creates the handle, which it caches in nativeHandle. Any failed check
 * records a reason in failureReason, after which setup is not attempted again and classify returns
 * null. With a handle in place, the frame goes through preprocess into a 448x448 tensor, and the
 * native scores are validated before the highest one is picked.
 */
package app.scan;

import android.content.Context;
import android.util.Log;

import com.dorvavel.shadow_location.DocumentRadarNative;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import app.result.ResultUtils;
import formatting.HexByteFormatter;
import org.opencv.core.Scalar;
import org.opencv.core.Size;
import org.opencv.core.CvType;

import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.ArraysKt;
import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

public abstract class RadarClassifier {
    /**
     * Exact string the native library must report from getVersion; anything else records
     * "runtime_version".
     */
    private static final String EXPECTED_RUNTIME_VERSION = "2.0.0";
    /**
     * Compared against the joined digest of the model bytes; a mismatch records "model_hash".
     */
    private static final String EXPECTED_MODEL_HASH = "4bc39e3f8f857eb876f37a01aaae14a7a66ce6fda491d311100bfaceda43eefe";
    private static final String ASSET_MODEL = "scanner_models/document_radar.mnn";

    /**
     * Source of the asset manager for loading the model; it must be set before setup can run.
     */
    public static volatile Context appContext;
    /**
     * Zero means no model has been created yet; volatile so that threads skipping the lock see a
     * handle published inside it.
     */
    public static volatile long nativeHandle;
    /**
     * Set by the first failed setup step and never cleared here, so a non-null value stops all
     * further setup attempts.
     */
    public static volatile String failureReason;
    /**
     * Ensures the first successful inference is logged exactly once across threads.
     */
    public static final AtomicBoolean firstInferenceLogged = new AtomicBoolean(false);
    public static final Object lock = new Object();

    public static ClassifyResult classify(Mat frame) throws IOException, NoSuchAlgorithmException {
        // The fast path reads the volatile handle without locking; the lock is taken only while no
        // handle exists and no failure has been recorded.
        long handle = nativeHandle;
        Long cached = handle != 0L ? handle : null;
        long activeHandle = 0L;
        if (cached != null) {
            activeHandle = cached;
        } else if (failureReason == null) {
            // 递归锁 lock 保证只有一个线程在进行后续初始化操作
            synchronized (lock) {
                // Re-read under the lock because another thread may have finished setup while this
                // one waited.
                handle = nativeHandle;
                Long cachedAgain = handle != 0L ? handle : null;
                if (cachedAgain != null) {
                    activeHandle = cachedAgain;
                } else if (failureReason == null) {
                    DocumentRadarNative radar = DocumentRadarNative.INSTANCE;
                    // The checks run in order and stop at the first failure, so failureReason
                    // names the earliest failing step.
                    if (!radar.checkAvailable()) {
                        // 原生库 ABI 校验
                        failureReason = "abi";
                    } else if (!Intrinsics.areEqual(radar.getVersion(), EXPECTED_RUNTIME_VERSION)) {
                        // 运行时版本校验
                        failureReason = "runtime_version";
                    } else {
                        Context context = appContext;
                        // A null context records no failure reason, so this call returns null and
                        // the next call tries setup again.
                        if (context != null) {
                            // 模型文件读取
                            Object objResult;
                            try {
                                InputStream stream = context.getAssets().open(ASSET_MODEL);
                                try {
                                    // On a read error, the stream is closed with the error
                                    // attached and the error is rethrown into the outer catch,
                                    // which turns it into a failure value.
                                    objResult = ByteStreamsKt.readBytes(stream);
                                } catch (Throwable tx) {
                                    CloseableKt.closeFinally(stream, tx);
                                    throw tx;
                                }
                                stream.close();
                            } catch (Throwable t) {
                                objResult = ResultKt.createFailure(t);
                            }

                            if (ResultUtils.exceptionOf(objResult) != null) {
                                failureReason = "model_missing";
                            } else {
                                // Reaching here means the read produced the byte array.
                                byte[] modelBytes = (byte[]) objResult;

                                // 模型文件完整性校验
                                MessageDigest digest = MessageDigest.getInstance("SHA-256");

                                byte[] hashBytes = digest.digest(modelBytes);

                                // The digest bytes are joined through HexByteFormatter with no
                                // separator, prefix or limit (-1), and the result must equal the
                                // expected string exactly.
                                if (!ArraysKt.joinToString(hashBytes, "", "", "", -1, "...", new HexByteFormatter(5))
                                        .equals(EXPECTED_MODEL_HASH)) {
                                    failureReason = "model_hash";
                                } else {
                                    // 模型初始化
                                    Object createResult;
                                    try {
                                        // A create call that throws becomes a failure value, which
                                        // is then treated like a zero handle.
                                        createResult = DocumentRadarNative.INSTANCE.create(modelBytes);
                                    } catch (Throwable e) {
                                        createResult = ResultKt.createFailure(e);
                                    }

                                    Object handleOrZero = createResult;
                                    if (handleOrZero instanceof Result.Failure) {
                                        handleOrZero = 0L;
                                    }

                                    long createdHandle = ((Number) handleOrZero).longValue();
                                    if (createdHandle != 0L) {
                                        // The handle is stored only after the model has been
                                        // created, so other threads never see a partly set-up
                                        // state.
                                        nativeHandle = createdHandle;
                                        Log.i("DocumentRadar", "ready runtime=" + EXPECTED_RUNTIME_VERSION + " model=" + EXPECTED_MODEL_HASH);
                                        activeHandle = createdHandle;
                                    } else {
                                        failureReason = "model_init";
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Returns null both while the model is unavailable and for an empty frame, before any
        // preprocessing is done.
        if (activeHandle == 0L || frame.empty()) {
            return null;
        } else {
            Object preprocessResult;
            try {
                // Preprocessing and native classification each turn exceptions into a null result
                // instead of propagating them.
                preprocessResult = preprocess(frame);
            } catch (Throwable t) {
                preprocessResult = ResultKt.createFailure(t);
            }

            Object inputOrNull = preprocessResult;
            if (inputOrNull instanceof Result.Failure) {
                inputOrNull = null;
            }

            float[] input = (float[]) inputOrNull;

            if (input == null) {
                return null;
            }

            Object classifyResult;
            try {
                classifyResult = DocumentRadarNative.INSTANCE.classify(activeHandle, input);
            } catch (Throwable t) {
                classifyResult = ResultKt.createFailure(t);
            }

            Object scoresOrNull = classifyResult;

            if (scoresOrNull instanceof Result.Failure) {
                scoresOrNull = null;
            }

            float[] rawScores = (float[]) scoresOrNull;

            if (rawScores == null) {
                return null;
            }

            float[] filteredScores = null;

            {
                // Needs at least 9 finite scores
                if (rawScores.length >= 9) {
                    // Every score is checked, not only the first nine. NaN and both infinities
                    // fail the comparison against Float.MAX_VALUE and make the whole result null.
                    int count = rawScores.length;
                    boolean anyInvalid = false;
                    int index = 0;

                    while (index < count) {
                        Float score = rawScores[index];
                        index++;
                        float value = score.floatValue();
                        if (!(Math.abs(value) <= Float.MAX_VALUE)) {
                            anyInvalid = true;
                            break;
                        }
                    }

                    if (anyInvalid) {
                        filteredScores = null;
                    } else {
                        // Only the first nine scores are kept, so any extra outputs are dropped.
                        filteredScores = Arrays.copyOf(rawScores, 9);
                    }
                }
            }

            float[] scores = filteredScores;

            if (scores == null) {
                return null;
            }

            // Starting at -1 means a score of -1 or lower never wins; if all nine are that low,
            // maxIndex stays -1 and the frame yields null. Ties keep the earliest index, e.g.
            // scores 0.2, 0.7, 0.7 pick class 1.
            float maxScore = -1.0f;
            int maxIndex = -1;
            {
                int index = 0;
                float[] values = scores;
                int count = values.length;

                for (int i = 0; i < count; i++) {
                    Float obj = Float.valueOf(values[i]);
                    int nextIndex = index + 1;
                    if (obj.floatValue() > maxScore) {
                        maxScore = obj.floatValue();
                        maxIndex = index;
                    }
                    index = nextIndex;
                }
            }

            int bestClass = maxIndex;

            if (bestClass < 0 || bestClass >= 9) {
                return null;
            }

            if (firstInferenceLogged.compareAndSet(false, true)) {
                Log.i("DocumentRadar", "first inference class=" + bestClass + " score=" + maxScore);
            }

            // Classes 0, 1 and 5 map to ScanVariant.SCAN and the other six to SCAN_OLD; the full
            // nine-score array is kept in the result.
            return new ClassifyResult(bestClass, maxScore, scores, bestClass != 0 && bestClass != 1 && bestClass != 5 ? ScanVariant.SCAN_OLD : ScanVariant.SCAN);
        }
    }

    // Letterboxes the frame into a 448x448 three-channel tensor scaled to [-1, 1)
    public static float[] preprocess(Mat mat) {
        // The three scratch Mats are released in the finally block whatever the outcome, while the
        // input mat is left to the caller.
        Mat allocate = new Mat();
        Mat rgbMat = new Mat();
        Mat canvas = new Mat();
        float[] tensor;
        try {
            int channels = mat.channels();
            // Single-channel input is expanded to three channels, three-channel input is copied
            // unchanged, and any other count goes through a color conversion.
            if (channels != 1) {
                if (channels != 3) {
                    Imgproc.cvtColor(mat, allocate, 3);
                } else {
                    mat.copyTo(allocate);
                }
            } else {
                Imgproc.cvtColor(mat, allocate, Imgproc.COLOR_GRAY2BGR);
            }

            int width = allocate.cols();
            int height = allocate.rows();
            if (width <= 0 || height <= 0) {
                throw new IllegalArgumentException("Failed requirement.");
            }

            // The smaller ratio fits the whole frame inside 448x448. Example: a 1920x1080 frame
            // gives scale 448/1920 ≈ 0.233, a 448x252 resize, and 196 rows of padding split 98
            // above and 98 below.
            float scale = Math.min(448.0f / height, 448.0f / width);
            // Clamping to 1..448 keeps a very thin frame from rounding down to zero and keeps
            // float error from going past the tensor size.
            int resizedW = RangesKt.coerceIn((int) (width * scale), 1, 448);
            int resizedH = RangesKt.coerceIn((int) (height * scale), 1, 448);
            int padH = 448 - resizedH;
            int padW = 448 - resizedW;
            // With odd padding the extra row or column goes to the bottom or right, since top and
            // left take the floor of half.
            int top = padH / 2;
            int left = padW / 2;

            Imgproc.resize(allocate, rgbMat, new Size(resizedW, resizedH), 0, 0, Imgproc.INTER_LINEAR);

            Scalar fill = new Scalar(0.0);
            // Gray 128 padding becomes exactly 0 after normalization.
            fill.val = new double[]{128.0d, 128.0d, 128.0d, 128.0d};
            Core.copyMakeBorder(rgbMat, canvas, top, padH - top, left, padW - left, Core.BORDER_CONSTANT, fill);

            // The padded image must be 8-bit, three-channel and exactly 448x448; anything else
            // throws, which classify turns into null.
            if (canvas.type() != CvType.CV_8UC3) {
                throw new IllegalStateException("Check failed.");
            } else if (canvas.cols() == 448 && canvas.rows() == 448) {
                // The tensor is laid out row by row, with each pixel's three channel values
                // interleaved in the channel order of the converted mat.
                tensor = new float[448 * 448 * 3];
                byte[] rowBuffer = new byte[448 * 3];
                int cursor = 0;

                for (int y = 0; y < 448; y++) {
                    // Each read must fill one full row of 448 pixels times 3 channels; a short
                    // read throws.
                    if (canvas.get(y, 0, rowBuffer) != rowBuffer.length) {
                        throw new IllegalStateException("Check failed.");
                    }

                    for (int x = 0; x < rowBuffer.length; x++) {
                        byte value = rowBuffer[x];
                        // Masking with 0xff recovers the 0..255 value from Java's signed byte.
                        int unsignedValue = value & 0xff;
                        if (unsignedValue < 0 || unsignedValue >= 256) {
                            throw new IllegalArgumentException("Failed requirement.");
                        }
                        // Multiplying by 0.0078125 (1/128) maps 0 to -1.0, 128 to 0 and 255 to
                        // 0.9921875.
                        tensor[cursor++] = (unsignedValue - 128.0f) * 0.0078125f;
                    }
                }
            } else {
                throw new IllegalStateException("Check failed.");
            }
        } finally {
            allocate.release();
            rgbMat.release();
            canvas.release();
        }
        return tensor;
    }
}
