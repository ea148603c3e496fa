/*
 * When an animation ends, removes the animated view from the activity's cameraRoot, but only while
 * that container is still its direct parent; a view already detached or moved elsewhere is left
 * alone.
 */
package app.scan;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.dorvavel.shadow_location.DocumentScannerCameraActivity;

import kotlin.jvm.internal.Intrinsics;


public final class RemoveViewListener extends android.animation.AnimatorListenerAdapter {
    public final View view;
    public final DocumentScannerCameraActivity activity;

    public RemoveViewListener(View view, DocumentScannerCameraActivity activity) {
        this.view = view;
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(android.animation.Animator animation) {
        ViewParent parent = view.getParent();
        ViewGroup root = activity.cameraRoot;
        // cameraRoot must be initialized before an animation using this listener ends, or this
        // throws.
        if (root == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cameraRoot");
            throw null;
        }
        if (parent == root) {
            root.removeView(view);
        }
    }
}
