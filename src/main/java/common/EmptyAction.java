package common;

/** A cleanup that has nothing to free. */
public final class EmptyAction implements v9.a_2 {
    public final int kind;

    public EmptyAction(int kind) {
        this.kind = kind;
    }

    @Override
    public Object a() {
        return i9.h_2.a;
    }
}
