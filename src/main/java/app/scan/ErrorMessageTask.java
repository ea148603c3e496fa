package app.scan;

import com.dorvavel.shadow_location.DocumentScannerCameraActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * On the main thread: a background job failed. The code names the job (2 share, 3 rotate, 4 Word,
 * 5 Excel, 6 crop, 7 filter, 8 export, 10 capture, 12 import); the job ends with its message.
 */
public final class ErrorMessageTask implements Function0 {
    public final DocumentScannerCameraActivity activity;
    public final Throwable error;
    public final int code;

    public ErrorMessageTask(DocumentScannerCameraActivity activity, Throwable error, int code) {
        this.activity = activity;
        this.error = error;
        this.code = code;
    }

    @Override
    public Object invoke() {
        String what;
        switch (code) {
            case 2: what = "分享失败"; break;
            case 3: what = "旋转失败"; break;
            case 4: what = "Word导出失败"; break;
            case 5: what = "表格识别失败"; break;
            case 6: what = "裁剪失败"; break;
            case 7: what = "滤镜处理失败"; break;
            case 8: what = "导出失败"; break;
            case 12: what = "导入失败"; break;
            default: what = "处理失败"; break;
        }
        String message = error.getMessage();
        activity.resetWithMessage(message == null ? what : what + "：" + message);
        return Unit.INSTANCE;
    }
}
