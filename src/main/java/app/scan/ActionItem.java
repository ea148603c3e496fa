package app.scan;

/** A toolbar item: icon, label and the action it runs when idle. */
public final class ActionItem {
    public final DocIcon icon;
    public final String label;
    public final v9.a_2 action;

    public ActionItem(DocIcon icon, String label, v9.a_2 action) {
        this.icon = icon;
        this.label = label;
        this.action = action;
    }
}
