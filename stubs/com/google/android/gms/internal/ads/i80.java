// Stand-in for the ads SDK's list transform (renamed): the function applied to each item.
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.List;

public final class i80 {
    public static Object D(Object items, q31 function) {
        List<Object> out = new ArrayList<>();
        for (Object item : (Iterable<?>) items) {
            out.add(function.apply(item));
        }
        return out;
    }
}
