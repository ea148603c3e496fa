// Stand-in for a renamed library callback interface.
package service;

public interface ServiceCallback {
    void accept(Object res, Object payload);
}
