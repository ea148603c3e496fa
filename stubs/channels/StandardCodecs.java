// Compile-only stand-in for the Flutter engine (renamed); the issue that owns that code fills its behaviour.
package channels;

public class StandardCodecs {
    public static final StandardCodecs instance = new StandardCodecs();
}
