// Stand-in for the owner class a renamed Kotlin function reference names.
package runtime;

public final class RestoreOwner {
}
