/*
 * Five untyped slots filled by one of two constructors. One stores the activity, a directory,
 * export options and a template. The other stores strings, replacing null with defaults.
 */
package app.scan;

import com.dorvavel.shadow_location.DocumentScannerCameraActivity;

import java.io.File;

public final class FlutterAssetConfig {
    public final Object source;
    public final Object assetsDir;
    public final Object options;
    public final boolean enabled;
    public final Object extra;

    public FlutterAssetConfig(DocumentScannerCameraActivity activity, File assetsDir, ExportOptions options, boolean enabled, DocumentTemplate template) {
        this.source = activity;
        this.assetsDir = assetsDir;
        this.options = options;
        this.enabled = enabled;
        this.extra = template;
    }

    public FlutterAssetConfig(String name, String assetsDir, String options, String extra, boolean enabled) {
        // Null name, assetsDir and options become libapp.so, flutter_assets and an empty string.
        // The extra value may stay null.
        this.source = name == null ? "libapp.so" : name;
        this.assetsDir = assetsDir == null ? "flutter_assets" : assetsDir;
        this.extra = extra;
        this.options = options == null ? "" : options;
        this.enabled = enabled;
    }
}
