// Stand-in for the renamed Kotlin Ref.ObjectRef.
package w9;

public class n_2 implements java.io.Serializable {
    public Object a;
}
