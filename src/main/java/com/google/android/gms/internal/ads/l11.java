/*
 * A q31 whose apply behaviour is chosen by the kind given to its constructor; the static instances
 * b through g hold kinds 0 to 5.
 */
package com.google.android.gms.internal.ads;

import helpers.LabeledStringBuilder;

public final class l11 implements q31 {
  public static final l11 b = new l11(0);
  public static final l11 c = new l11(1);
  public static final l11 d = new l11(2);
  public static final l11 e = new l11(3);
  public static final l11 f = new l11(4);
  public static final l11 g = new l11(5);
  public final int a;

  public l11(int kind) {
    this.a = kind;
  }

  @Override
  public final Object apply(Object obj) {
    switch (a) {
      case 0:
        return null;
      case 1:
        return q11.a(5);
      case 2:
        ky1 entry = (ky1) obj;
        int q = jx1.Q;
        String first = entry.a;
        String second = entry.b;
        // Example: first "x" and second "y" give "x: y"; the capacity 1 + 2 + 1 = 4 is only an
        // initial size.
        return LabeledStringBuilder.concat(
            new StringBuilder(String.valueOf(first).length() + 2 + String.valueOf(second).length()),
            first,
            ": ",
            second);
      case 3:
        return ((n2_2) obj).getClass().getSimpleName();
      case 4:
        // Passes instance g, whose apply returns an item's c field, as the second argument.
        return o51.s(i80.D(((sy1) obj).p().b, g));
      // Covers kind 5 and any kind outside 0 to 5.
      default:
        oi item = (oi) obj;
        vz1 ignored = vz1.d;
        return item.c;
    }
  }
}
