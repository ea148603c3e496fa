// Stand-in for a renamed compact map.
package collection;

public class CompactMap extends java.util.HashMap {
}
