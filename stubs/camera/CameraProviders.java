// Stand-in for CameraX's ProcessCameraProvider.Companion (renamed): the provider future, complete
// at once.
package camera;

import android.content.Context;
import java.util.concurrent.Executor;

public final class CameraProviders {
    public static final CameraProviders INSTANCE = new CameraProviders();

    public a0.b providerFuture(Context context) {
        k0.e_2 provider = k0.e_2.instance();
        return new a0.b() {
            @Override
            public Object get() {
                return provider;
            }

            @Override
            public void addListener(Runnable listener, Executor executor) {
                executor.execute(listener);
            }
        };
    }
}
