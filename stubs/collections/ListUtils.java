// Stand-in for the renamed Kotlin collections helper filterNotNull on arrays.
package collections;

import java.util.ArrayList;

public final class ListUtils {
    private ListUtils() {
    }

    public static <T> ArrayList<T> filterNotNull(T[] array) {
        ArrayList<T> list = new ArrayList<>();
        for (T item : array) {
            if (item != null) {
                list.add(item);
            }
        }
        return list;
    }
}
