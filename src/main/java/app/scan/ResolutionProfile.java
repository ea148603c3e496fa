/*
 * Three photo-size choices, each pairing a label and description with maxSide, the pixel limit for
 * a photo's longest side.
 */
package app.scan;

import java.util.Arrays;
import java.util.List;

/** Photo resolution: the longest side a captured photo keeps. */
public enum ResolutionProfile {
    STANDARD("标准", "1600 像素，文件更小", 1600),
    HIGH("高清", "2400 像素，推荐", 2400),
    ULTRA("超清", "3200 像素，适合打印", 3200);

    /**
     * Lists the constants in declaration order, STANDARD first; the list is fixed-size.
     */
    public static final List<ResolutionProfile> ALL = Arrays.asList(values());
    public final String label;
    public final String description;
    public final int maxSide;

    ResolutionProfile(String label, String description, int maxSide) {
        this.label = label;
        this.description = description;
        this.maxSide = maxSide;
    }
}
