package functions;

import app.scan.ShadowScanner;
import callbacks.PathMapper;
import runtime.FunctionReference;

/** A reference to ShadowScanner's float-to-byte output mappers: kind 5 shadow, kind 4 scan. */
public final class MethodReference extends FunctionReference implements PathMapper {
    public final Object receiver;
    public final int kind;

    public MethodReference(int arity, Object receiver, Class owner, String name, String signature, int flags, int unused, int kind) {
        super(arity, owner, name, signature, flags);
        this.receiver = receiver;
        this.kind = kind;
    }

    @Override
    public Object map(Object value) {
        float v = ((Number) value).floatValue();
        ShadowScanner scanner = (ShadowScanner) receiver;
        return kind == 5 ? scanner.shadowOutputByte(v) : scanner.scanOutputByte(v);
    }
}
