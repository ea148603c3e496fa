package app.scan;

/** One row of a bottom sheet: icon, title, subtitle, whether it is destructive, and its action. */
public final class SheetMenuAction {
    public final DocIcon icon;
    public final String title;
    public final String subtitle;
    public final boolean destructive;
    public final v9.a_2 action;

    public SheetMenuAction(DocIcon icon, String title, String subtitle, boolean destructive, v9.a_2 action) {
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
        this.destructive = destructive;
        this.action = action;
    }
}
