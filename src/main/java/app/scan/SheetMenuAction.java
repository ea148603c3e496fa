package app.scan;

import kotlin.jvm.functions.Function0;

/** One row of a bottom sheet: icon, title, subtitle, whether it is destructive, and its action. */
public final class SheetMenuAction {
    public final DocIcon icon;
    public final String title;
    public final String subtitle;
    public final boolean destructive;
    public final Function0 action;

    public SheetMenuAction(DocIcon icon, String title, String subtitle, boolean destructive, Function0 action) {
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
        this.destructive = destructive;
        this.action = action;
    }
}
