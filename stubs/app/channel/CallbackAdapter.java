// Compile-only stand-in for a merged camera adapter holding its target (issue 12 fills it).
package app.channel;

public class CallbackAdapter {
    public Object target;

    public CallbackAdapter(int kind, Object target) {
        this.target = target;
    }
}
