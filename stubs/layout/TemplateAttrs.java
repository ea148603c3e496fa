// Stand-in for a generated styleable: index 0 the name, index 1 the layout.
package layout;

public final class TemplateAttrs {
    public static final int[] ATTRS = {android.R.attr.name, android.R.attr.layout};
}
