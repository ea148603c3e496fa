package app.channel;

/** A cleanup that has nothing to free. */
public final class Transition implements v9.a_2 {
    public final int kind;

    public Transition(int kind) {
        this.kind = kind;
    }

    @Override
    public Object a() {
        return i9.h_2.a;
    }
}
