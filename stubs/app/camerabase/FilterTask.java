// Compile-only stand-in for the camera provider's initialisation task (issue 7/12 fills it).
package app.camerabase;

import android.content.Context;

public class FilterTask {
    public FilterTask(Context context) {
    }
}
