// Stand-in for a renamed library callback interface.
package callback;

public interface ClientCallback {
}
