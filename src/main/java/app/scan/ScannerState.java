/*
 * Names the three screens the scanner can be in.
 */
package app.scan;

public enum ScannerState {
    CAMERA,
    REVIEW,
    DOCUMENT
}
