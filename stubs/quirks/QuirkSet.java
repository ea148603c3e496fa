// Stand-in for the camera library's quirk lookup (renamed): the quirk of a type, or null.
package quirks;

public interface QuirkSet {
    Object get(Class<?> type);
}
