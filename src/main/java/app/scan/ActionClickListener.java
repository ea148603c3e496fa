package app.scan;

import android.view.View;

import com.dorvavel.shadow_location.DocumentScannerCameraActivity;

import functions.Task;
import stages.ExportImageStage;

/**
 * Casts target by action: 0 to FilterTask, 2 to ExportTask3, 1 and any other value to
 * ExportImageStage. A target of another type throws ClassCastException.
 */
public final class ActionClickListener implements View.OnClickListener {
	public final int action;
	public final Task target;

	public ActionClickListener(Task task, int action) {
		this.action = action;
		target = task;
	}

	@Override
	public final void onClick(View view) {
		int i = action;
		Task task;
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
				((ExportTask3) task).invoke();
				return;
			default:
				task = target;
				colorWhite = DocumentScannerCameraActivity.COLOR_WHITE;
				((ExportImageStage) task).invoke();
				return;
		}
	}
}
