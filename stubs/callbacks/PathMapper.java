// Stand-in for a renamed Kotlin one-argument function type.
package callbacks;

public interface PathMapper {
    Object map(Object obj);
}
