// Stand-in for CameraX's ProcessCameraProvider.Companion (renamed): the provider future, complete
// at once.
package camera;

import android.content.Context;
import androidx.camera.lifecycle.ProcessCameraProvider;
import java.util.concurrent.Executor;

public final class CameraProviders {
    public static final CameraProviders INSTANCE = new CameraProviders();

    /**
     * The context argument is ignored here, unlike CameraX, which initialises the provider with
     * it.
     */
    public ListenableFuture providerFuture(Context context) {
        ProcessCameraProvider provider = ProcessCameraProvider.instance();
        return new ListenableFuture() {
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
