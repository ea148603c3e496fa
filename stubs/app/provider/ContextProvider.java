// Stand-in for the camera provider's start step: puts the started camera instance and the
// caller's context into the provider and yields the provider.
package app.provider;

import android.content.Context;

import app.camerabase.CameraX;
import function.Mapper;

public class ContextProvider implements Mapper<Object, Object> {
    private final Context context;

    public ContextProvider(int kind, Context context) {
        this.context = context;
    }

    @Override
    public Object apply(Object cameraX) {
        CameraCache provider = CameraCache.INSTANCE;
        provider.cameraX = (CameraX) cameraX;
        provider.context = context;
        return provider;
    }
}
