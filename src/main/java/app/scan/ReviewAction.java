/*
 * Value holder that pairs an icon, a text label and a Function0 callback. Its equals, hashCode and
 * toString compare and print all three fields.
 */
package app.scan;

import kotlin.jvm.functions.Function0;

public final class ReviewAction {
    public final DocIcon icon;
    public final String label;
    public final Function0 action;

    public ReviewAction(DocIcon docIcon, String string, Function0 action) {
        this.icon = docIcon;
        this.label = string;
        this.action = action;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof ReviewAction)) {
            return false;
        }
        ReviewAction reviewAction = (ReviewAction)object;
        // The icon is compared by reference, while the label and the callback use their own
        // equals. A null label or callback throws here.
        return this.icon == reviewAction.icon && this.label.equals(reviewAction.label) && this.action.equals(reviewAction.action);
    }

    @Override
    public final int hashCode() {
        // Expands to icon*961 + label*31 + action, which uses the same three fields as equals.
        return this.action.hashCode() + (this.icon.hashCode() * 31 + this.label.hashCode()) * 31;
    }

    @Override
    public final String toString() {
        return "ReviewAction(icon=" + this.icon + ", label=" + this.label + ", action=" + this.action + ")";
    }
}
