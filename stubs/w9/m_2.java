// Stand-in for the renamed Kotlin Ref.IntRef.
package w9;

public class m_2 {
    public int a;
}
