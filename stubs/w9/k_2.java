// Stand-in for the renamed Kotlin Ref.BooleanRef.
package w9;

public class k_2 {
    public boolean a;
}
