/*
 * Fixed set of image filter presets. Each one carries a display label, three tuning numbers stored
 * as contrast, brightness and sharpness, a binarize flag, a short icon string and an opaque color
 * from Color.rgb. Only HANDWRITING, BLACK_WHITE and INK_SAVER set binarize, and how the numbers
 * are applied is left to the code that reads the fields.
 */
package app.scan;

import android.graphics.Color;

public enum FilterPreset {
    /**
     * The arguments run in the order label, contrast, brightness, sharpness, binarize, icon,
     * color. So ORIGINAL has contrast 0.15, brightness -4.0 and sharpness 8.0.
     */
    ORIGINAL("\u539f\u56fe", 0.15, -4.0, 8.0, false, "\u25a4", Color.rgb(120, 130, 145)),
    SCAN("\u667a\u80fd\u9ad8\u6e05", 0.72, 0.0, 6.0, false, "S", Color.rgb(34, 176, 145)),
    BRIGHTEN("\u589e\u4eae", 0.55, 16.0, 4.0, false, "\u2600", Color.rgb(240, 178, 55)),
    SHARPEN("\u589e\u5f3a\u9510\u5316", 1.15, 8.0, -1.0, false, "\u25b2", Color.rgb(28, 184, 160)),
    HD("\u9ad8\u6e05", 0.95, 3.0, 1.0, false, "AI", Color.rgb(48, 136, 242)),
    DEBLUR("\u53bb\u6a21\u7cca", 0.72, 0.0, 0.0, false, "D", Color.rgb(72, 142, 190)),
    SCREEN("\u5c4f\u5e55", 0.35, 0.0, 2.0, false, "M", Color.rgb(66, 150, 126)),
    WATERMARK("\u53bb\u6c34\u5370", 1.08, 10.0, 2.0, false, "\u224b", Color.rgb(126, 110, 94)),
    SHADOW("\u53bb\u9634\u5f71", 0.92, 16.0, 4.0, false, "\u25a7", Color.rgb(214, 214, 214)),
    HANDWRITING("\u53bb\u624b\u5199", 1.28, 18.0, 6.0, true, "\u270e", Color.rgb(112, 107, 101)),
    BLACK_WHITE("\u9ed1\u767d", 1.35, 6.0, -2.0, true, "\u25cf", Color.rgb(20, 20, 20)),
    INK_SAVER("\u7701\u58a8", 0.85, 24.0, 8.0, true, "\u25d0", Color.rgb(150, 150, 150)),
    GRAY("\u7070\u5ea6", 0.35, 2.0, 10.0, false, "\u25d1", Color.rgb(110, 110, 110)),
    INVERT("\u53cd\u8272", 1.05, 2.0, 0.0, false, "\u25c9", Color.rgb(35, 35, 35));

    public final boolean binarize;
    public final double brightness;
    public final double contrast;
    /**
     * Color.rgb always sets alpha to 255, so every preset color is fully opaque.
     */
    public final int color;
    public final String icon;
    public final String label;
    public final double sharpness;

    /**
     * The parameter order differs from the field declaration order, so a new constant must follow
     * this constructor's order.
     */
    private FilterPreset(String string2, double d, double d2, double d3, boolean bl, String string3, int n2) {
        this.label = string2;
        this.contrast = d;
        this.brightness = d2;
        this.sharpness = d3;
        this.binarize = bl;
        this.icon = string3;
        this.color = n2;
    }
}
