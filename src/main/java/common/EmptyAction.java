package common;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** A cleanup that has nothing to free. */
public final class EmptyAction implements Function0 {
    public final int kind;

    public EmptyAction(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return Unit.INSTANCE;
    }
}
