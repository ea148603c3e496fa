// Stand-in for a webview plugin piece (Flutter) under the name the code uses.
package app.collect;

public final class ListBuilder {
    public static java.util.List of(Object first, Object second) {
        return java.util.Arrays.asList(first, second);
    }
}
