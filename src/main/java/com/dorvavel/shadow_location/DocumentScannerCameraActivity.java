package com.dorvavel.shadow_location;

import android.app.Activity;

/**
 * The document scanner's screen.
 */
public class DocumentScannerCameraActivity extends Activity {
    public static final int COLOR_WHITE = 0xFFFFFFFF;
}
