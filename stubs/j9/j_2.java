// Stand-in for renamed Kotlin collection helpers (take, plus, toList, first, drop, sorted, ...).
package j9;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;

public final class j_2 {
    public static List J(Iterable items, int n) {
        List out = new ArrayList();
        for (Object o : items) {
            if (out.size() >= n) break;
            out.add(o);
        }
        return out;
    }

    public static List G(Iterable a, Iterable b) {
        List out = L(a);
        for (Object o : b) out.add(o);
        return out;
    }

    public static List L(Iterable items) {
        List out = new ArrayList();
        for (Object o : items) out.add(o);
        return out;
    }

    public static Object z(List items) {
        if (items.isEmpty()) throw new java.util.NoSuchElementException("List is empty.");
        return items.get(0);
    }

    public static List y(Iterable items, int n) {
        List all = L(items);
        return new ArrayList(all.subList(Math.min(n, all.size()), all.size()));
    }

    public static List H(Iterable items) {
        List out = L(items);
        Collections.sort(out);
        return out;
    }

    public static List I(Iterable items, Comparator c) {
        List out = L(items);
        out.sort(c);
        return out;
    }

    public static Object B(int i, List items) {
        return i >= 0 && i < items.size() ? items.get(i) : null;
    }

    public static Object F(List items) {
        return items.isEmpty() ? null : items.get(0);
    }

    public static List x(Iterable items) {
        return new ArrayList(new LinkedHashSet(L(items)));
    }
}
