// Stand-in for the renamed Kotlin Ref.FloatRef.
package w9;

public class l_2 {
    public float a;
}
