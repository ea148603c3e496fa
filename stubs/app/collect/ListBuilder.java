// Compile-only declaration of a webview plugin piece under the name the code uses (Flutter stand-in);
// its behaviour comes with the camera and channel issue.
package app.collect;

public final class ListBuilder {
    public static java.util.List of(Object first, Object second) {
        return java.util.Arrays.asList(first, second);
    }
}
