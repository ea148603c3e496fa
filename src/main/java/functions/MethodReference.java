/*
 * Wraps a ShadowScanner instance as a one-argument Kotlin function: the superclass holds the
 * reflective owner, name and signature, while invoke skips reflection, narrows any Number argument
 * to float and calls the chosen mapper on the stored receiver.
 */
package functions;

import app.scan.ShadowScanner;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/** A reference to ShadowScanner's float-to-byte output mappers: kind 5 shadow, kind 4 scan. */
public final class MethodReference extends FunctionReferenceImpl implements Function1 {
    public final Object receiver;
    public final int kind;

    public MethodReference(int arity, Object receiver, Class owner, String name, String signature, int flags, int unused, int kind) {
        super(arity, owner, name, signature, flags);
        this.receiver = receiver;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        float v = ((Number) value).floatValue();
        ShadowScanner scanner = (ShadowScanner) receiver;
        // Only kind 5 picks shadowOutputByte; every other kind, not just 4, calls scanOutputByte.
        return kind == 5 ? scanner.shadowOutputByte(v) : scanner.scanOutputByte(v);
    }
}
