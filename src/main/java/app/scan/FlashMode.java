/*
 * Flash modes offered by the scanner, each pairing a drawable icon resource with the text label
 * shown for it.
 */
package app.scan;

import com.dorvavel.shadow_location.R;

public enum FlashMode {
    ON(R.drawable.ic_scan_flash_on, "打开"),
    CLOSED(R.drawable.ic_scan_flash_off, "关闭"),
    AUTO(R.drawable.ic_scan_flash_auto, "自动"),
    ALWAYS_ON(R.drawable.ic_scan_flash_torch, "常亮");

    public final int iconRes;

    public final String label;

    FlashMode(int iconRes, String label) {
        this.label = label;
        this.iconRes = iconRes;
    }
}
