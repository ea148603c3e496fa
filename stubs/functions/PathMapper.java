// Stand-in for the renamed Kotlin one-argument function type.
package functions;

public interface PathMapper {
    Object invoke(Object obj);
}
