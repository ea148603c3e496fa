/*
 * Implements gp0 with one public kq0 field, null until assigned.
 */
package com.google.android.gms.internal.ads;

public final class oo0 implements gp0 {

  public kq0 a;

  public oo0() {
  }
}
