package app.scan;

/**
 * The three states the scanner can be in.
 */
public enum ScanMode2 {
    CAMERA,
    REVIEW,
    DOCUMENT
}
