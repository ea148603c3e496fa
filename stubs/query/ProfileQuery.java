// Stand-in for a renamed library callback interface.
package query;

public interface ProfileQuery {
    Boolean test(Object obj);
}
