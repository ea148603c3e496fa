// Stand-in for a merged camera adapter holding its target: as a function it hands the value to
// its target function; isFlashAvailable reads its target as camera characteristics.
package app.channel;

import function.Mapper;

public class CallbackAdapter implements Mapper<Object, Object> {
    public Object target;

    public CallbackAdapter(int kind, Object target) {
        this.target = target;
    }

    @Override
    public Object apply(Object value) {
        return ((Mapper<Object, Object>) target).apply(value);
    }
}
