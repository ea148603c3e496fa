/*
 * Wraps Integer-to-String conversion as a one-argument Function1 function reference, shared
 * through the TO_STRING singleton.
 */
package app.scan;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;


public final class IntToStringFunction extends FunctionReferenceImpl implements Function1 {
	public static final IntToStringFunction TO_STRING = new IntToStringFunction(1, Integer.TYPE, "toString", "toString()Ljava/lang/String;", 0);

	public IntToStringFunction(int arity, Class owner, String name, String signature, int flags) {
		super(arity, owner, name, signature, flags);
	}

	@Override
	public final Object invoke(Object value) {
		// Accepts any Number and truncates it through intValue, so 3.9 becomes "3".
		return String.valueOf(((Number) value).intValue());
	}
}
