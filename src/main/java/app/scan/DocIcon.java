/*
 * Lists every icon the scan screens can show, each constant paired with one image id from its
 * declaration. Callers read the id through iconRes instead of mapping constants themselves, so
 * adding a constant needs only a new line here.
 */
package app.scan;

import com.dorvavel.shadow_location.R;

public enum DocIcon {
    CLOSE(R.drawable.ic_scan_close),
    SWITCH_CAMERA(R.drawable.ic_scan_switch_camera),
    FLASH(R.drawable.ic_scan_flash_off),
    ENHANCE(R.drawable.ic_scan_enhance),
    QUALITY(R.drawable.ic_scan_hd),
    MORE(R.drawable.ic_scan_more),
    IMAGE_IMPORT(R.drawable.ic_scan_import_image),
    DOCUMENT_IMPORT(R.drawable.ic_scan_import_doc),
    DONE(R.drawable.ic_scan_done),
    BACK(R.drawable.ic_scan_back),
    GRID(R.drawable.ic_scan_grid),
    STACK(R.drawable.ic_scan_stack),
    RETAKE(R.drawable.ic_scan_retake),
    ROTATE_LEFT(R.drawable.ic_scan_rotate_left),
    ROTATE_RIGHT(R.drawable.ic_scan_rotate_right),
    COMPARE(R.drawable.ic_scan_compare),
    ADD(R.drawable.ic_scan_add),
    EDIT(R.drawable.ic_scan_edit),
    SHARE(R.drawable.ic_scan_share),
    WORD(R.drawable.ic_scan_word),
    DELETE(R.drawable.ic_scan_delete),
    DUPLICATE(R.drawable.ic_scan_duplicate),
    MOVE_UP(R.drawable.ic_scan_move_up),
    MOVE_DOWN(R.drawable.ic_scan_move_down),
    FILTER_ALL(R.drawable.ic_scan_filter_all),
    TABLE(R.drawable.ic_scan_table),
    CLEAN(R.drawable.ic_scan_clean),
    PUZZLE(R.drawable.ic_scan_puzzle),
    CHEVRON_LEFT(R.drawable.ic_scan_chevron_left),
    CHEVRON_RIGHT(R.drawable.ic_scan_chevron_right);

    /**
     * Set once per constant; reordering constants changes ordinal() but never iconRes.
     */
    public final int iconRes;

    DocIcon(int iconRes) {
        this.iconRes = iconRes;
    }

}
