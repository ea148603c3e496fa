// Stand-in for the renamed Kotlin function type with two arguments.
package v9;

public interface p_2 {
    Object f(Object a, Object b);
}
