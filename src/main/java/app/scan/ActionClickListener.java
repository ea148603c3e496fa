/*
 * Routes a click to one of several task objects by an action code fixed at construction, casting
 * the stored Function0 to the concrete task type before calling invoke on it.
 */
package app.scan;

import android.view.View;

import com.dorvavel.shadow_location.DocumentScannerCameraActivity;

import stages.ExportImageStage;

import kotlin.jvm.functions.Function0;

/**
 * Casts target by action: 0 to FilterTask, 2 to ExportChoiceTask, 1 and any other value to
 * ExportImageStage. A target of another type throws ClassCastException.
 */
public final class ActionClickListener implements View.OnClickListener {
	public final int action;
	public final Function0 target;

	/**
	 * Argument order is task first, then action code; neither is checked here, so a target that
	 * does not match its code only fails when the view is clicked.
	 */
	public ActionClickListener(Function0 task, int action) {
		this.action = action;
		target = task;
	}

	@Override
	public final void onClick(View view) {
		int i = action;
		Function0 task;
		int colorWhite;
		switch (i) {
			case 0:
				task = target;
				colorWhite = DocumentScannerCameraActivity.COLOR_WHITE;
				((FilterTask) task).invoke();
				return;
			case 1:
				task = target;
				colorWhite = DocumentScannerCameraActivity.COLOR_WHITE;
				((ExportImageStage) task).invoke();
				return;
			case 2:
				task = target;
				colorWhite = DocumentScannerCameraActivity.COLOR_WHITE;
				((ExportChoiceTask) task).invoke();
				return;
			default:
				task = target;
				colorWhite = DocumentScannerCameraActivity.COLOR_WHITE;
				((ExportImageStage) task).invoke();
				return;
		}
	}
}
