/*
 * Turns a BGR document crop into a shadow-corrected BGR image using two native models that are
 * loaded lazily and shared by every caller. process first makes sure both model handles exist
 * through tryEnsureModels, loadModels and loadAsset, which check each asset's SHA-256 digest and
 * keep a sticky error code in lastError. It then feeds a 480x480 RGB copy of the crop to the
 * shadow model. Next it divides a 1024x1024 copy of the crop by the upscaled shadow planes to form
 * the second model's input. Finally composeOutput merges the crop, pixel by pixel, with both
 * outputs resized back to the crop's size, and any failure during inference yields null instead of
 * an image.
 */
package app.scan;

import android.content.Context;
import android.util.Log;

import com.dorvavel.shadow_location.DocumentRadarNative;
import com.dorvavel.shadow_location.ScannerImageModelNative;
import formatting.HexByteFormatter;
import functions.MethodReference;
import org.opencv.core.Size;
import org.opencv.core.CvType;
import app.result.ResultUtils;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.ArraysKt;
import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ShadowScanner {
  private static final String TAG = "ScannerScanOld";
  /**
   * Side of the square shadow-model planes: 480x480 = 230400 values per channel.
   */
  private static final int MODEL_SIZE = 480;
  /**
   * Side of the square second-model planes: 1024x1024 = 1048576 values per channel.
   */
  private static final int LARGE_SIZE = 1024;
  /**
   * Same value as OpenCV's Imgproc.INTER_LINEAR, so every resize here is bilinear.
   */
  private static final int INTER_LINEAR = 1;

  public static final ShadowScanner INSTANCE = new ShadowScanner();
  /**
   * Guards model loading in tryEnsureModels so only one thread at a time creates the native
   * models.
   */
  public static final Object LOCK = new Object();
  /**
   * Must be assigned before the first process call; while it is null, loadModels returns false
   * without recording an error, so later calls retry.
   */
  public static volatile Context appContext;
  /**
   * A handle of 0 means not loaded; the fast path in tryEnsureModels needs both handles to be
   * nonzero.
   */
  public static volatile long shadowModelHandle;
  public static volatile long scanModelHandle;
  /**
   * Sticky error code; once set, tryEnsureModels returns false on every later call without trying
   * again.
   */
  public static volatile String lastError;

  /**
   * Holds the asset path and the expected digest string checked by loadAsset; the first field
   * prefixes error codes such as shadow_net_hash.
   */
  public static final ModelSpec shadowModelSpec = new ModelSpec(
      "shadow_net",
      "scanner_models/shadow_net.mnn",
      "510129b077aa56dc249450745538c84b1e643ade1469c46795e2139276018db5");
  public static final ModelSpec scanModelSpec = new ModelSpec(
      "scan_old",
      "scanner_models/scan_old.mnn",
      "3915980ba0c001efdd0e11027aacdbf3adad61fe960666113cc6bb7391ee4444");

  /**
   * Returns a new CV_8UC3 Mat that the caller must release, or null when the models are
   * unavailable or inference fails; a crop of any other type throws before any model is touched.
   */
  public final Mat process(Mat originalCropBgr) throws IOException, NoSuchAlgorithmException {
    // Run shadow_net at its fixed 480x480 RGB input, then run old scan at 1024x1024.
    if (originalCropBgr.type() != CvType.CV_8UC3) {
      throw new IllegalArgumentException("scan_old requires CV_8UC3 BGR");
    }
    // Loading problems recorded by loadModels end here with null rather than an exception.
    if (!tryEnsureModels()) {
      return null;
    }
    try {
      // The shadow model takes interleaved RGB floats and must return three planar channels of
      // 480x480 values.
      float[] shadowOutput = ScannerImageModelNative.INSTANCE.run(shadowModelHandle, matToFloatArray(originalCropBgr));
      if (shadowOutput == null || shadowOutput.length != 3 * MODEL_SIZE * MODEL_SIZE || !allFiniteValues(shadowOutput)) {
        throw new IllegalStateException("shadow_output");
      }
      float[] scanInput = null;
      // This holds the crop itself scaled to 1024x1024; the shadow planes are brought to the same
      // size so the two can be divided pixel for pixel.
      Mat shadowUpscaled = new Mat();
      try {
        Imgproc.resize(
            originalCropBgr,
            shadowUpscaled,
            new Size(LARGE_SIZE, LARGE_SIZE),
            0, 0, INTER_LINEAR);
        scanInput = buildInputPlanes(shadowUpscaled, upscaleShadowPlanes(shadowOutput));
      } finally {
        // Released as soon as the input array has been copied out of it, before the second model
        // runs.
        shadowUpscaled.release();
      }
      float[] scanOutput =
          ScannerImageModelNative.INSTANCE.run(scanModelHandle, scanInput);
      if (scanOutput == null || scanOutput.length != 3 * LARGE_SIZE * LARGE_SIZE || !allFiniteValues(scanOutput)) {
        throw new IllegalStateException("scan_old_output");
      }
      Mat composed = composeOutput(originalCropBgr, shadowOutput, scanOutput);
      return composed;
    } catch (Throwable error) {
      Log.w(TAG, "scan_old inference failed", error);
      return null;
    }
  }

  private static boolean allFiniteValues(float[] values) {
    // NaN and infinite values are not allowed to reach callers.
    for (float value : values) {
      if (Float.isNaN(value) || Float.isInfinite(value)) return false;
    }
    return true;
  }

  /**
   * Merges at the crop's own size; each output byte comes from the original byte, the shadow level
   * and the blurred scan level at that pixel, combined by divideChannel.
   */
  public final Mat composeOutput(Mat original, float[] shadowOutput, float[] scanOutput) {
    // Planar RGB model outputs are combined with the BGR original channel by channel:
    // divisor = orig_bgr * 255 / shadow, then byte conversion.
    final Mat[] shadowMats = planesToMats(
        shadowOutput,
        MODEL_SIZE,
        original.cols(),
        original.rows(),
        false,
        new MethodReference(1, this, ShadowScanner.class, "shadowOutputByte", "shadowOutputByte(F)B", 0, 0, 5));
    // Only the scan output is blurred before resizing; the shadow planes are resized as they are.
    final Mat[] scanMats = planesToMats(
        scanOutput,
        LARGE_SIZE,
        original.cols(),
        original.rows(),
        true,
        new MethodReference(1, this, ShadowScanner.class, "scanOutputByte", "scanOutputByte(F)B", 0, 0, 4));
    Mat output = new Mat(original.rows(), original.cols(), CvType.CV_8UC3);
    // These row buffers are reused for every row: one interleaved BGR row and one row per planar
    // channel, each width bytes long.
    byte[] originalRow = new byte[original.cols() * 3];
    byte[] outputRow = new byte[original.cols() * 3];
    byte[][] shadowRows = new byte[3][original.cols()];
    byte[][] scanRows = new byte[3][original.cols()];
    try {
      for (int y = 0; y < original.rows(); y++) {
        if (original.get(y, 0, originalRow) != originalRow.length) {
          throw new IllegalStateException("Check failed.");
        }
        for (int channel = 0; channel < 3; channel++) {
          if (shadowMats[channel].get(y, 0, shadowRows[channel]) != shadowRows[channel].length) {
            throw new IllegalStateException("Check failed.");
          }
          if (scanMats[channel].get(y, 0, scanRows[channel]) != scanRows[channel].length) {
            throw new IllegalStateException("Check failed.");
          }
        }
        for (int x = 0; x < original.cols(); x++) {
          int offset = x * 3;
          // The model planes are RGB while the Mat rows are BGR, so output offset 0 (blue) pairs
          // with plane 2 and offset 2 (red) pairs with plane 0.
          outputRow[offset] = divideChannel(
              originalRow[offset],
              shadowRows[2][x],
              scanRows[2][x]);
          outputRow[offset + 1] = divideChannel(
              originalRow[offset + 1],
              shadowRows[1][x],
              scanRows[1][x]);
          outputRow[offset + 2] = divideChannel(
              originalRow[offset + 2],
              shadowRows[0][x],
              scanRows[0][x]);
        }
        if (output.put(y, 0, outputRow) != outputRow.length) {
          throw new IllegalStateException("Check failed.");
        }
      }
      return output;
    } catch (Throwable error) {
      output.release();
      throw error;
    } finally {
      // The resized channel Mats are temporary and are released whether or not composition
      // succeeds.
      for (Mat shadowMat : shadowMats) shadowMat.release();
      for (Mat scanMat : scanMats) scanMat.release();
    }
  }

  /**
   * Returns three new single-channel 8-bit Mats of width x height, in the same order as the input
   * planes, and the caller must release them. plane must hold at least 3 * planeSize * planeSize
   * values.
   */
  public static Mat[] planesToMats(
      float[] plane,
      int planeSize,
      int width,
      int height,
      boolean applyBlur,
      Function1 byteMapper) {
    // Each planar channel is mapped to bytes, optionally blurred with a 5x5 kernel,
    // and resized to width x height.
    Mat gray = new Mat(planeSize, planeSize, CvType.CV_8UC1);
    Mat blurred = new Mat();
    // gray, blurred and this buffer are reused for all three channels, since each pass overwrites
    // them completely.
    final byte[] grayBytes = new byte[planeSize * planeSize];
    final Mat[] result = new Mat[3];
    for (int i = 0; i < 3; i++) {
      result[i] = new Mat();
    }
    try {
      for (int channel = 0; channel < 3; channel++) {
        int slice = planeSize * planeSize;
        int offset = channel * slice;
        for (int i = 0; i < slice; i++) {
          // byteMapper returns a boxed number; byteValue keeps its low 8 bits, so a level of 255
          // is stored as -1 and read back as 255 with & 0xFF.
          grayBytes[i] = ((Number) byteMapper.invoke(plane[offset + i])).byteValue();
        }
        if (gray.put(0, 0, grayBytes) != grayBytes.length) {
          throw new IllegalStateException("Check failed.");
        }
        Mat source = gray;
        if (applyBlur) {
          // A 5x5 box average, e.g. a lone 255 among zeros becomes 255/25, about 10.
          Imgproc.blur(gray, blurred, new Size(5.0, 5.0));
          source = blurred;
        }
        Imgproc.resize(source, result[channel], new Size(width, height), 0, 0, INTER_LINEAR);
      }
    } catch (Throwable error) {
      // On failure every result Mat is released, and the finally still releases the scratch Mats
      // even though the rethrow leaves the method.
      try {
        for (Mat mat : result) mat.release();
        throw error;
      } finally {
        gray.release();
        blurred.release();
      }
    }
    gray.release();
    blurred.release();
    return result;
  }

  /**
   * Requires a 1024x1024 CV_8UC3 Mat and upscaledShadow laid out as three 1024x1024 planes in R,
   * G, B order, as upscaleShadowPlanes produces them.
   */
  public static float[] buildInputPlanes(Mat resizedOriginal, float[] upscaledShadow) {
    // Interleaved per pixel: R=orig_r/(shadow*255), G=orig_g/(shadow*255), B=orig_b/(shadow*255).
    final int pixels = LARGE_SIZE * LARGE_SIZE;
    float[] input = new float[pixels * 3];
    byte[] bgrRow = new byte[LARGE_SIZE * 3];
    for (int y = 0; y < LARGE_SIZE; y++) {
      if (resizedOriginal.get(y, 0, bgrRow) != bgrRow.length) {
        throw new IllegalStateException("Check failed.");
      }
      for (int x = 0; x < LARGE_SIZE; x++) {
        int bgrOffset = x * 3;
        // & 0xFF turns Java's signed bytes back into 0..255 levels.
        int blue = bgrRow[bgrOffset] & 0xFF;
        int green = bgrRow[bgrOffset + 1] & 0xFF;
        int red = bgrRow[bgrOffset + 2] & 0xFF;
        int pixel = y * LARGE_SIZE + x;
        // The output is interleaved while the shadow array is planar, so the same pixel is read at
        // pixel, pixels + pixel and 2 * pixels + pixel.
        int index = pixel * 3;
        input[index] = scaleChannel(upscaledShadow[pixel], red);
        input[index + 1] = scaleChannel(upscaledShadow[pixels + pixel], green);
        input[index + 2] = scaleChannel(upscaledShadow[2 * pixels + pixel], blue);
      }
    }
    return input;
  }

  public static byte divideChannel(byte valueToDivide, byte shadowValue, byte scanValue) {
    int src = valueToDivide & 0xFF;
    int den = shadowValue & 0xFF;
    // A zero shadow level would divide by zero, so that pixel becomes black.
    if (den == 0) return (byte) 0;
    // divisor = orig_bgr * 255 / shadow, plus twice the scan value, shifted down by 255 and clipped.
    float divisor = (float) src / den * 255.0f;
    // Example: original 100, shadow 200 and scan 128 give a divisor of 127.5, a sum of 256 + 128 =
    // 384, and clip returns 129; original 200 with shadow 100 gives 256 + 510 = 766, clipped to
    // 255.
    int integer = (scanValue & 0xFF) * 2 + (int) (divisor + 0.5);
    return (byte) clip(integer);
  }

  /**
   * Maps 255..510 linearly onto 0..255 and saturates outside that range, e.g. 384 becomes 129, 200
   * becomes 0 and 600 becomes 255.
   */
  private static int clip(int value) {
    if (value > 510) return 255;
    if (value < 255) return 0;
    return value - 255;
  }

  /**
   * Divides a 0..255 level by the shadow level scaled to 0..255, then clamps to [0, 1]. For
   * example, channel 100 with shadow 0.5 gives 100 / 127.5, about 0.784, while channel 200 gives
   * 1.57 and is clamped to 1. A zero shadow with a nonzero channel gives positive infinity, which
   * also clamps to 1.
   */
  public static float scaleChannel(float shadowValue, int channel) {
    float denominator = shadowValue * 255.0f;
    float scaled = channel / denominator;
    if (scaled > 1.0f) return 1.0f;
    if (scaled < 0.0f) return 0.0f;
    return scaled;
  }

  /**
   * Takes three planar 480x480 float channels and returns three planar 1024x1024 channels in the
   * same order, resized one channel at a time through reused Mats.
   */
  public static float[] upscaleShadowPlanes(float[] low) {
    int lowPlane = MODEL_SIZE * MODEL_SIZE;
    int largePlane = LARGE_SIZE * LARGE_SIZE;
    Mat lowMat = new Mat(MODEL_SIZE, MODEL_SIZE, CvType.CV_32FC1);
    Mat resized = new Mat();
    float[] plane = new float[lowPlane];
    float[] largePlaneData = new float[largePlane];
    float[] output = new float[3 * largePlane];
    try {
      for (int channel = 0; channel < 3; channel++) {
        // Each channel is copied out first so that lowMat.put receives exactly 230400 floats.
        System.arraycopy(low, channel * lowPlane, plane, 0, lowPlane);
        // Transfer sizes are counted in bytes, four per float.
        if (lowMat.put(0, 0, plane) != plane.length * 4) {
          throw new IllegalStateException("Unable to write complete shadow float plane "
              + channel);
        }
        // shadow_net low-res channels are resized to 1024x1024.
        Imgproc.resize(
            lowMat,
            resized,
            new Size(LARGE_SIZE, LARGE_SIZE),
            0, 0, INTER_LINEAR);
        // The read must fill all 1048576 floats, that is 4194304 bytes, before the plane is copied
        // into output at channel * 1048576.
        if (resized.get(0, 0, largePlaneData) != largePlanePixels() * 4) {
          throw new IllegalStateException("Unable to read complete resized shadow float plane "
              + channel);
        }
        System.arraycopy(largePlaneData, 0, output, channel * largePlanePixels(), largePlanePixels());
      }
      return output;
    } finally {
      lowMat.release();
      resized.release();
    }
  }

  private static int largePlanePixels() {
    return LARGE_SIZE * LARGE_SIZE;
  }

  /**
   * Returns the crop as 480x480 interleaved RGB floats, 691200 values in all, scaling each byte
   * level by 1/255 so that 255 maps to 1.0 and 128 to about 0.502.
   */
  public static float[] matToFloatArray(Mat source) {
    // shadow_net model input is 480x480 RGB float32 in [0, 1].
    Mat resizedShadow = new Mat();
    Mat rgb = new Mat();
    try {
      Imgproc.resize(
          source,
          resizedShadow,
          new Size(MODEL_SIZE, MODEL_SIZE),
          0, 0, INTER_LINEAR);
      // Color conversion code 4: BGR to RGB.
      Imgproc.cvtColor(resizedShadow, rgb, Imgproc.COLOR_BGR2RGB);
      float[] output = new float[MODEL_SIZE * MODEL_SIZE * 3];
      byte[] rgbRow = new byte[MODEL_SIZE * 3];
      int index = 0;
      for (int y = 0; y < MODEL_SIZE; y++) {
        if (rgb.get(y, 0, rgbRow) != rgbRow.length) {
          throw new IllegalStateException("Check failed.");
        }
        // index keeps running across rows, so row y starts at y * 1440.
        for (int x = 0; x < rgbRow.length; x++, index++) {
          int value = rgbRow[x] & 0xFF;
          output[index] = value / 255.0f;
        }
      }
      return output;
    } finally {
      resizedShadow.release();
      rgb.release();
    }
  }

  /**
   * Checks first without the lock so the common loaded case avoids synchronization. It then
   * rechecks inside the lock because another thread may have loaded the models or recorded an
   * error in the meantime.
   */
  private boolean tryEnsureModels() throws IOException, NoSuchAlgorithmException {
    // Loads both models once; after a recorded error no further attempt is made.
    if (shadowModelHandle != 0L && scanModelHandle != 0L) {
      return true;
    }
    if (lastError != null) {
      return false;
    }
    synchronized (LOCK) {
      if (shadowModelHandle != 0L && scanModelHandle != 0L) {
        return true;
      }
      if (lastError != null) {
        return false;
      }
      return loadModels(appContext);
    }
  }

  /**
   * Every failure except a null context records a lastError code, which stops all later attempts.
   */
  private boolean loadModels(Context appContext) throws IOException, NoSuchAlgorithmException {
    // Checks the native runtime, verifies both model assets and creates the native models.
    if (!DocumentRadarNative.INSTANCE.checkAvailable()) {
      lastError = "abi";
      return false;
    }
    // Only native runtime version 2.0.0 is accepted.
    if (!Intrinsics.areEqual(DocumentRadarNative.INSTANCE.getVersion(), "2.0.0")) {
      lastError = "runtime_version";
      return false;
    }
    if (appContext == null) {
      return false;
    }
    byte[] shadowModel = loadAsset(appContext, shadowModelSpec);
    if (shadowModel == null) {
      return false;
    }
    byte[] scanModel = loadAsset(appContext, scanModelSpec);
    if (scanModel == null) {
      return false;
    }
    Object shadowResult;
    try {
      shadowResult = ScannerImageModelNative.INSTANCE.create(shadowModel);
    } catch (Throwable error) {
      shadowResult = ResultKt.createFailure(error);
    }
    // An exception thrown by create is wrapped as a failure and mapped to 0, so it is handled like
    // a zero handle.
    long shadowHandle = ((Number) (!(shadowResult instanceof Result.Failure) ? shadowResult : 0L)).longValue();
    if (shadowHandle == 0L) {
      lastError = "shadow_model_init";
      return false;
    }
    Object scanResult;
    try {
      scanResult = ScannerImageModelNative.INSTANCE.create(scanModel);
    } catch (Throwable error) {
      scanResult = ResultKt.createFailure(error);
    }
    long scanHandle = ((Number) (!(scanResult instanceof Result.Failure) ? scanResult : 0L)).longValue();
    if (scanHandle == 0L) {
      // The shadow model already created is destroyed so that its native handle is not left
      // without an owner when loading stops.
      ScannerImageModelNative.INSTANCE.destroy(shadowHandle);
      lastError = "scan_old_model_init";
      return false;
    }
    // The handles are stored only after both models exist.
    shadowModelHandle = shadowHandle;
    scanModelHandle = scanHandle;
    Log.i(TAG, "ready runtime=2.0.0");
    return true;
  }

  /**
   * Returns the asset bytes, or null after setting lastError to modelId + _missing when
   * ResultUtils reports the read as failed, or to modelId + _hash when the digest differs.
   */
  public static byte[] loadAsset(Context context, ModelSpec spec) throws IOException, NoSuchAlgorithmException {
    // Reads a model asset and checks its SHA-256 digest before it is used.
    Object result;
    try {
      InputStream input = context.getAssets().open(spec.asset);
      try {
        result = ByteStreamsKt.readBytes(input);
      } catch (Throwable ex) {
        // On a read error the stream is closed with that error kept as the primary one, and the
        // error then reaches the outer catch.
        CloseableKt.closeFinally(input, ex);
        throw ex;
      }
      input.close();
    } catch (Throwable ex) {
      result = ResultKt.createFailure(ex);
    }
    if (ResultUtils.exceptionOf(result) != null) {
      lastError = spec.modelId + "_missing";
      return null;
    }
    byte[] bytes = (byte[]) result;
    byte[] digest = MessageDigest.getInstance("SHA-256").digest(bytes);
    // The digest bytes are joined with no separator, prefix or postfix through HexByteFormatter,
    // and the result must match spec.sha256 exactly, including letter case.
    String actual = ArraysKt.joinToString(digest, "", "", "", -1, "...", new HexByteFormatter(6));
    if (!actual.equals(spec.sha256)) {
      lastError = spec.modelId + "_hash";
      return null;
    }
    return bytes;
  }

  /** A shadow-model output value in [0, 1] as an 8-bit level. */
  public final byte shadowOutputByte(float v) {
    // Clamps to [0, 1] before scaling, e.g. 0.5 becomes round(127.5) = 128 and 1.3 becomes 255,
    // stored as the signed byte -1.
    return (byte) Math.round(Math.max(0f, Math.min(1f, v)) * 255f);
  }

  /** A scan-model output value in [0, 1] as an 8-bit level. */
  public final byte scanOutputByte(float v) {
    // Same mapping as shadowOutputByte, e.g. -0.2 clamps to 0 and 0.25 becomes round(63.75) = 64.
    return (byte) Math.round(Math.max(0f, Math.min(1f, v)) * 255f);
  }
}
