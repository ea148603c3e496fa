// Stand-in for a renamed library callback interface.
package transform;

public interface Transformer {
    Object apply(Object obj);
}
