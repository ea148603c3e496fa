// Stand-in for the Play services remote call (client, task source) interface (renamed).
package gmsremote;

public interface ClientCall {
    void accept(Object client, Object taskSource);
}
