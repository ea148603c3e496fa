package app.scan;

import com.dorvavel.shadow_location.DocumentScannerCameraActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import kotlin.io.ByteStreamsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Kinds 1 and 4 map a page's cache file to a fresh copy (duplicate, edit backup); kind 2 renames
 * the document; kind 3 sets its tag.
 */
public final class DocumentActionHandler implements Function1 {
    public final DocumentScannerCameraActivity activity;
    public final int kind;

    public DocumentActionHandler(DocumentScannerCameraActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    public Object copyFile(Object path) {
        if (path == null) return null;
        try {
            File source = new File((String) path);
            File copy = File.createTempFile("scan-", "-" + source.getName(), source.getParentFile());
            try (FileInputStream in = new FileInputStream(source); FileOutputStream out = new FileOutputStream(copy)) {
                ByteStreamsKt.copyTo(in, out, 8192);
            }
            return copy.getAbsolutePath();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public Object invoke(Object value) {
        if (kind == 1 || kind == 4) {
            return copyFile(value);
        }
        String text = ((String) value).trim();
        if (kind == 2) {
            activity.documentTitle = text.isEmpty() ? null : text;
            activity.buildPageListUi();
            activity.showToast("已重命名");
        } else {
            activity.fileTag = text.isEmpty() ? null : text;
            activity.buildPageListUi();
            activity.showToast(text.isEmpty() ? "已清除标签" : "标签：" + text);
        }
        return Unit.INSTANCE;
    }
}
