// Stand-in for the renamed Kotlin reverse-order comparator.
package l9;

import java.util.Collections;
import java.util.Comparator;

public final class a_2 {
    public static final Comparator c = Collections.reverseOrder();
}
