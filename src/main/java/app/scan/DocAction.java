/*
 * Bundles an icon, a text label and a no-argument callback into one immutable value with
 * field-based equality, hashing and a readable string form.
 */
package app.scan;

import kotlin.jvm.functions.Function0;

public final class DocAction {
    public final Function0 action;
    public final DocIcon icon;
    public final String label;

    public DocAction(DocIcon docIcon, String str, Function0 task) {
        this.icon = docIcon;
        this.label = str;
        this.action = task;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DocAction)) {
            return false;
        }
        DocAction docAction = (DocAction) obj;
        // icon is compared by identity, which works for enum constants; label and action use
        // equals, so a null label or action makes this throw.
        return this.icon == docAction.icon && this.label.equals(docAction.label) && this.action.equals(docAction.action);
    }

    public final int hashCode() {
        // Combines icon, label and action with multiplier 31, matching the fields equals checks.
        int i = (this.icon.hashCode() * 31 + this.label.hashCode()) * 31;
        return this.action.hashCode() + i;
    }

    public final String toString() {
        return "DocAction(icon=" + this.icon + ", label=" + this.label + ", action=" + this.action + ")";
    }
}
