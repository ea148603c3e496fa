// Stand-in for the ads SDK's direct executor: runs each task on the calling thread.
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;

public final class y81 implements Executor {
    public static final y81 INSTANCE = new y81();

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
