package app.scan;

import functions.PathMapper;
import runtime.FunctionReference;

/**
 * Converts a Number to decimal text of its int value; TO_STRING is a shared, stateless instance.
 */
public final class IntToStringFunction extends FunctionReference implements PathMapper {
	public static final IntToStringFunction TO_STRING = new IntToStringFunction(1, Integer.TYPE, "toString", "toString()Ljava/lang/String;", 0);

	public IntToStringFunction(int arity, Class owner, String name, String signature, int flags) {
		super(arity, owner, name, signature, flags);
	}

	@Override
	public final Object invoke(Object value) {
		// intValue truncates non-integer Numbers.
		return String.valueOf(((Number) value).intValue());
	}
}
