// Compile-only stand-in for a renamed compact map; the issue that owns that code fills its behaviour.
package collection;

public class CompactMap extends java.util.HashMap {
}
