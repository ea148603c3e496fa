// Compile-only declaration of an ads library piece under its renamed name; behaviour comes with the ads issue.
package com.google.android.gms.internal.ads;

public class l3_2 {
    public void b(android.graphics.Typeface typeface) {
    }
}
