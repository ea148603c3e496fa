// Stand-in for the renamed Kotlin function type without arguments (one type for every spelling:
// an implementation gives invoke() or a(), and either name calls it).
package functions;

public interface Task extends v9.a_2 {
    default Object invoke() {
        return a();
    }

    @Override
    default Object a() {
        return invoke();
    }
}
