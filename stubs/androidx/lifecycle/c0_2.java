// Stand-in for a renamed Runnable wrapper that runs a function without arguments.
package androidx.lifecycle;

public final class c0_2 implements Runnable {
    public final int kind;
    public final v9.a_2 fn;

    public c0_2(int kind, v9.a_2 fn) {
        this.kind = kind;
        this.fn = fn;
    }

    @Override
    public void run() {
        fn.a();
    }
}
