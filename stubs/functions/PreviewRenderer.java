// Stand-in for the renamed Kotlin two-argument function type used by the sliders.
package functions;

public interface PreviewRenderer {
    Object render(Object current, Object value);
}
