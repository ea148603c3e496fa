/*
 * Invokes a stored Function0 on click; every branch, the default included, ends in the same invoke
 * call, so the outcome does not depend on the action code.
 */
package app.scan;

import android.view.View;

import com.dorvavel.shadow_location.DocumentScannerCameraActivity;

import kotlin.jvm.functions.Function0;


public final class ButtonClickListener implements View.OnClickListener {
	public final int action;
	public final Function0 target;

	/**
	 * Argument order is the task first, then the action code.
	 */
	public ButtonClickListener(Function0 executable, int action) {
		this.action = action;
		this.target = executable;
	}

	@Override
	public final void onClick(View view) {
		int i = action;
		Function0 executable = target;
		int colorWhite;
		switch (i) {
			case 0:
				colorWhite = DocumentScannerCameraActivity.COLOR_WHITE;
				executable.invoke();
				return;
			case 1:
				colorWhite = DocumentScannerCameraActivity.COLOR_WHITE;
				executable.invoke();
				return;
			case 2:
				colorWhite = DocumentScannerCameraActivity.COLOR_WHITE;
				executable.invoke();
				return;
			case 3:
				colorWhite = DocumentScannerCameraActivity.COLOR_WHITE;
				executable.invoke();
				return;
			case 4:
				colorWhite = DocumentScannerCameraActivity.COLOR_WHITE;
				executable.invoke();
				return;
			default:
				colorWhite = DocumentScannerCameraActivity.COLOR_WHITE;
				executable.invoke();
				return;
		}
	}
}
