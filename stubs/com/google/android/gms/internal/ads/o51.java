// Stand-in for the ads SDK's immutable list copy (renamed).
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.Collections;

public final class o51 {
    public static Object s(Object items) {
        return Collections.unmodifiableList(new ArrayList<>((java.util.Collection<?>) items));
    }
}
