/*
 * Enumerates the image filters a scanned page can use, in fixed order.
 */
package app.scan;

public enum FilterMode {
    ORIGINAL,
    SMART,
    COLOR,
    COLOR_HD,
    GRAYSCALE,
    GRAYSCALE_HD,
    BLACK_WHITE,
    BLACK_WHITE_HD,
    DOCUMENT,
    DOCUMENT_HD,
    SHADOW,
    SHARPEN,
    DEBLUR,
    SCREEN,
    DRAFT,
    INVERT,
    INVERT_DOCUMENT
}
