// Stand-in for an ads SDK flag (renamed): a name and its value.
package com.google.android.gms.internal.ads;

public class ql {
    public final String name;
    public volatile Object value;

    public ql(String name, Object value) {
        this.name = name;
        this.value = value;
    }
}
