package app.scan;

/** Which enhancement path a classified page takes. */
public enum ScanVariant {
    SCAN,
    SCAN_OLD
}
