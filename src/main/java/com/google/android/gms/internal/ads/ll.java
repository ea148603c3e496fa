/*
 * A message type whose single default instance is created and registered with qn1 when the class
 * loads. v maps the ordinal of its method argument to a result: 0 returns the byte 1, 2 a
 * descriptor, 3 a new instance, 4 an rk wrapping the default, 5 the default itself, 6 a shared
 * parser; any other ordinal throws.
 */
package com.google.android.gms.internal.ads;

import helpers.LabeledStringBuilder;

public final class ll extends qn1 {
  private static final ll zzf;
  public static final int zza = 1;
  public static final int zzb = 2;
  private static volatile ro1 zzg;
  private int zzc;
  private int zzd;
  private un1 zze = rn1.g;

  static {
    ll instance = new ll();
    zzf = instance;
    qn1.t(ll.class, instance);
  }

  @Override
  public final Object v(int method, qn1 argument) {
    int index = LabeledStringBuilder.ordinal(method);
    if (index == 0) {
      return (byte) 1;
    }
    if (index == 2) {
      return new vo1(zzf, "", new Object[]{"", "", pd.x, ""});
    }
    if (index == 3) {
      return new ll();
    }
    if (index == 4) {
      return new rk(zzf);
    }
    if (index != 5) {
      if (index != 6) {
        throw null;
      }
      // Double-checked locking on the volatile field creates the parser at most once across
      // threads.
      ro1 parser = zzg;
      if (parser == null) {
        synchronized (ll.class) {
          parser = zzg;
          if (parser == null) {
            parser = new pn1(zzf);
            zzg = parser;
          }
        }
      }
      return parser;
    }
    return zzf;
  }
}
