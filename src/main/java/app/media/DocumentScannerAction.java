/*
 * Packs eleven callbacks into one Function0: invoke switches on actionId and casts target and
 * payload to the types that branch needs, so an id paired with the wrong payload fails with
 * ClassCastException. Branch 0 returns the first video URL match and seeds
 * VideoUrlRegex.findVideoUrls. Every other branch works on a DocumentScannerCameraActivity:
 * applying a resolution or flash choice, sending corrected corners to background processing,
 * sharing a PDF, adding a page, returning export results, showing progress or recovering from a
 * capture failure. Branches that do not return early all return EmptyResult.INSTANCE.
 */
package app.media;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.dorvavel.shadow_location.DocumentScannerCameraActivity;
import com.google.android.gms.internal.ads.ed;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Matcher;

import app.scan.BitmapRecycleTask;
import app.scan.FlashMode;
import app.scan.ProcessTask;
import app.scan.ScanExportFile;
import app.scan.ScanExportResult;
import app.scan.ScannedPage;
import app.scan.CornerEditorView;
import app.scan.ResolutionProfile;

import camera.ContextHelper;
import capture.CaptureException;
import androidx.camera.core.ImageCapture;
import results.EmptyResult;
import torch.TorchControl;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class DocumentScannerAction implements Function0 {
    /**
     * Receiver of the action: a VideoUrlRegex for branch 0 and the scanner activity for every
     * other branch.
     */
    public final Object target;
    /**
     * Argument of the action, typed by actionId: String, ResolutionProfile, CornerEditorView,
     * FlashMode, File, Function0, EditText, ScannedPage, ScanExportResult, String, then
     * CaptureException for any other id.
     */
    public final Object payload;
    /**
     * Picks the branch in invoke: 0 to 9 select a case, and any other value, negative ones
     * included, falls into the capture-failure branch.
     */
    public final int actionId;

    public DocumentScannerAction(Object target, int actionId, Object payload) {
        this.actionId = actionId;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {
        int actionId = this.actionId;
        switch (actionId) {
            case 0:
                VideoUrlRegex videoUrlRegex = (VideoUrlRegex) this.target;
                String input = (String) this.payload;
                Matcher matcher = videoUrlRegex.pattern.matcher(input);
                // find(0) resets the matcher and searches from the start of the input; null means
                // the input holds no match, and a found match is wrapped with its input so
                // NextMatchFunction can resume after it.
                if (matcher.find(0)) {
                    return new MatchState(matcher, input);
                }
                return null;
            case 1:
                DocumentScannerCameraActivity activity = (DocumentScannerCameraActivity) this.target;
                ResolutionProfile resolutionProfile = (ResolutionProfile) this.payload;
                activity.dismissPopup();
                activity.resolution = resolutionProfile;
                // Persists the enum name, not the label, under the key resolution; apply writes
                // asynchronously, so the field assigned above is what takes effect right away.
                activity.getSharedPreferences("document_scanner_preferences", Context.MODE_PRIVATE).edit().putString("resolution", resolutionProfile.name()).apply();
                activity.showToast("分辨率：".concat(resolutionProfile.label));
                break;
            case 2:
                DocumentScannerCameraActivity activity2 = (DocumentScannerCameraActivity) this.target;
                CornerEditorView cornerEditor = (CornerEditorView) this.payload;
                ArrayList list = cornerEditor.corners;
                // Copies every corner into a new PointF, so the background task works on a
                // snapshot that later drags in the editor cannot change.
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
                for (Object obj : list) {
                    PointF pointF = (PointF) obj;
                    arrayList.add(new PointF(pointF.x, pointF.y));
                }
                ScannedPage page = activity2.currentPage;
                Bitmap bitmap = activity2.currentBitmap;
                // Does nothing unless a page and its bitmap are present and no job is running;
                // setting busy below makes a second tap return here until busy is cleared.
                if (!(page == null || bitmap == null || activity2.busy)) {
                    boolean editing = activity2.editingEdges;
                    // Clearing currentBitmap before submitting hands the bitmap over to the
                    // submitted tasks, so the activity no longer refers to it while they run.
                    activity2.currentBitmap = null;
                    activity2.busy = true;
                    BitmapRecycleTask task = new BitmapRecycleTask(bitmap, 1);
                    activity2.submitTask(activity2.ioExecutor, task, new ProcessTask(activity2, bitmap, arrayList, page, editing, 0));
                }
                return EmptyResult.INSTANCE;
            case 3:
                DocumentScannerCameraActivity activity3 = (DocumentScannerCameraActivity) this.target;
                FlashMode mode = (FlashMode) this.payload;
                activity3.dismissPopup();
                activity3.flashMode = mode;
                ContextHelper cameraHandle = activity3.cameraHandle;
                // The torch follows the flash choice: only ALWAYS_ON turns it on and any other
                // mode turns it off; with no bound camera this step is skipped.
                TorchControl torch = cameraHandle != null ? cameraHandle.camera.control : null;
                boolean torchOn = activity3.flashMode == FlashMode.ALWAYS_ON;
                if (torch != null) {
                    torch.enableTorch(torchOn);
                }
                ImageCapture dispatcher = activity3.imageCapture;
                if (dispatcher != null) {
                    // Maps the FlashMode ordinal to a CameraX flash mode (FLASH_MODE_AUTO 0, ON 1,
                    // OFF 2): ordinal 0 gives 1, ordinals 1 and 3 give 2, ordinal 2 gives 0, and
                    // any further ordinal throws ed.
                    int ordinal = mode.ordinal();
                    int captureFlashMode = 1;
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal == 2) {
                                captureFlashMode = 0;
                            } else if (ordinal == 3) {
                                captureFlashMode = 2;
                            } else {
                                throw new ed();
                            }
                        } else {
                            captureFlashMode = 2;
                        }
                    }
                    dispatcher.setFlashMode(captureFlashMode);
                }
                ImageView imageView = activity3.flashButton;
                if (imageView != null) {
                    imageView.setImageResource(mode.iconRes);
                }
                activity3.showToast("闪光灯：".concat(mode.label));
                break;
            case 4:
                DocumentScannerCameraActivity activity4 = (DocumentScannerCameraActivity) this.target;
                File file = (File) this.payload;
                activity4.resetWithMessage(null);
                // The authority must match a FileProvider declared for this package, or
                // getUriForFile throws IllegalArgumentException.
                Uri uriFor = FileProvider.getUriForFile(activity4, activity4.getPackageName() + ".fileprovider", file);
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("application/pdf");
                intent.putExtra("android.intent.extra.STREAM", uriFor);
                // ClipData is set besides the stream extra so that the read-permission flag covers
                // this URI for the app picked in the chooser.
                intent.setClipData(ClipData.newRawUri(file.getName(), uriFor));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    Intent createChooser = Intent.createChooser(intent, "分享文件");
                    createChooser.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    createChooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity4.startActivity(createChooser);
                } catch (ActivityNotFoundException unused) {
                    activity4.showToast("已保存到 " + file.getAbsolutePath());
                }
                return EmptyResult.INSTANCE;
            case 5:
                DocumentScannerCameraActivity activity5 = (DocumentScannerCameraActivity) this.target;
                Function0 startAction = (Function0) this.payload;
                activity5.dismissPopup();
                startAction.invoke();
                break;
            case 6:
                DocumentScannerCameraActivity activity6 = (DocumentScannerCameraActivity) this.target;
                EditText focusedInput = (EditText) this.payload;
                activity6.dismissPopup();
                activity6.hideKeyboard(focusedInput);
                break;
            case 7:
                DocumentScannerCameraActivity activity7 = (DocumentScannerCameraActivity) this.target;
                ScannedPage newPage = (ScannedPage) this.payload;
                activity7.pages.add(newPage);
                // getLastIndex is size minus one, so the new page becomes current, e.g. index 3
                // after a fourth page is added.
                activity7.currentPageIndex = CollectionsKt.getLastIndex(activity7.pages);
                activity7.gridView = false;
                activity7.resetWithMessage("已生成一页拼图");
                break;
            case 8:
                Activity activity8 = (DocumentScannerCameraActivity) this.target;
                ScanExportResult scanExportResult = (ScanExportResult) this.payload;
                ArrayList files = scanExportResult.files;
                // first throws NoSuchElementException when the export produced no files, so a
                // returned result carries at least one path.
                ScanExportFile scanExportFile = (ScanExportFile) CollectionsKt.first(files);
                // Joins the names with "+" and no prefix, postfix or limit (-1 means untruncated),
                // e.g. doc.pdf and doc.jpg give doc.pdf+doc.jpg.
                String formats = CollectionsKt.joinToString(scanExportResult.fileNames, "+", "", "", -1, "...", null);
                Intent resultIntent = new Intent();
                // outputPath and sourceName come from the first file, while outputPaths lists
                // every file in list order.
                resultIntent.putExtra("outputPath", scanExportFile.file.getAbsolutePath());
                ArrayList paths = new ArrayList(CollectionsKt.collectionSizeOrDefault(files, 10));
                Iterator it = files.iterator();
                while (it.hasNext()) {
                    paths.add(((ScanExportFile) it.next()).file.getAbsolutePath());
                }
                resultIntent.putStringArrayListExtra("outputPaths", new ArrayList(paths));
                resultIntent.putExtra("sourceName", scanExportFile.file.getName());
                resultIntent.putExtra("outputCount", files.size());
                resultIntent.putExtra("pageCount", scanExportResult.pageCount);
                resultIntent.putExtra("outputFormats", formats);
                activity8.setResult(Activity.RESULT_OK, resultIntent);
                activity8.finish();
                break;
            case 9:
                DocumentScannerCameraActivity activity9 = (DocumentScannerCameraActivity) this.target;
                String text = (String) this.payload;
                // Progress text is shown only while a job is busy, so a message arriving after the
                // job ended leaves the final status in place.
                if (activity9.busy) {
                    TextView textView = activity9.statusText;
                    if (textView != null) {
                        textView.setText(text);
                    }
                }
                return EmptyResult.INSTANCE;
            default:
                DocumentScannerCameraActivity activity10 = (DocumentScannerCameraActivity) this.target;
                Throwable error = (CaptureException) this.payload;
                // Resets all three job fields, so the busy guard in branch 2 no longer blocks new
                // processing after the failure.
                activity10.busy = false;
                activity10.cancelled = false;
                activity10.pendingResults = null;
                TextView statusView = activity10.statusText;
                if (statusView != null) {
                    String message = error.getMessage();
                    // A failure without a message shows a fixed fallback text instead.
                    if (message == null) {
                        message = "拍摄失败";
                    }
                    statusView.setText(message);
                    activity10.refreshControls();
                    break;
                }
                // statusText is late-initialised; reaching here without it throws
                // UninitializedPropertyAccessException, and the throw null after it is never
                // reached.
                Intrinsics.throwUninitializedPropertyAccessException("statusText");
                throw null;
        }
        return EmptyResult.INSTANCE;
    }
}
