// Stand-in for the renamed Kotlin Ref.BooleanRef.
package w9;

public class k_2 implements java.io.Serializable {
    public boolean a;
}
