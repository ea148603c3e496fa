package com.dorvavel.shadow_location;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.Toast;

/**
 * The document scanner's screen.
 */
public class DocumentScannerCameraActivity extends Activity {
    public static final int COLOR_WHITE = 0xFFFFFFFF;
    public static int sessionCounter;

    public boolean scanning;
    public boolean closed;
    public Dialog editDialog;
    public ViewGroup cameraRoot;

    public void showMessage(Object anchor, String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
