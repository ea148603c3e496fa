// Stand-in for the renamed Kotlin function type without arguments.
package v9;

public interface a_2 {
    Object a();
}
