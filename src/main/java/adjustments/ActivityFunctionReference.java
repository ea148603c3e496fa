/*
 * Wraps the activity's signedAdjustmentValue as a one-argument Kotlin function: invoke unboxes its
 * argument as a Number and passes the int value to the held receiver.
 */
package adjustments;

import com.dorvavel.shadow_location.DocumentScannerCameraActivity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/** Reference to the activity's signedAdjustmentValue(int). */
public final class ActivityFunctionReference extends FunctionReferenceImpl implements Function1 {
    public final DocumentScannerCameraActivity receiver;

    /**
     * Only arity, owner, name, signature and flags reach the superclass; the last two ints are not
     * stored.
     */
    public ActivityFunctionReference(int arity, DocumentScannerCameraActivity receiver, Class owner, String name, String signature, int flags, int unused, int kind) {
        super(arity, owner, name, signature, flags);
        this.receiver = receiver;
    }

    @Override
    public Object invoke(Object value) {
        // Any Number is accepted and narrowed by intValue(), so a Float 3.9 passes 3.
        return receiver.signedAdjustmentValue(((Number) value).intValue());
    }
}
