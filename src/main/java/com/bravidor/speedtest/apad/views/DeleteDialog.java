/*
 * Shows a centered, lightly dimmed, animated confirmation dialog with yes and no buttons whose
 * click handlers the caller supplies through setButtonListener. Only the single-argument
 * constructor sets the layout and looks up the buttons, so setButtonListener depends on that
 * constructor having been used.
 */
package com.bravidor.speedtest.apad.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.bravidor.speedtest.apad.R;

public class DeleteDialog extends Dialog{
	private Button yesButton, noButton;

	public DeleteDialog(Context context) {
		super(context, R.style.deleteDialogStyle);
		setContentView(R.layout.delete_dialog);
		// The window attributes are read, edited and written back: the dialog is centered, the
		// background is dimmed to 0.2, and the enter and exit animation style is applied.
		WindowManager.LayoutParams wl = getWindow().getAttributes();
		wl.gravity = Gravity.CENTER;
		wl.dimAmount = 0.2f;
		wl.windowAnimations = R.style.DialogAnimation;
		getWindow().setAttributes(wl);
		// This runs after setContentView so that findViewById can reach the layout's buttons.
		initDialog();
	}
	
	private void initDialog() {
		this.yesButton = (Button) findViewById(R.id.dialog_yes);
		this.noButton = (Button) findViewById(R.id.dialog_no);
	}


	public DeleteDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public DeleteDialog(Context context, int theme) {
		super(context, theme);
	}
	
	/**
	 * The listeners are attached directly to the buttons, so the caller decides whether a click
	 * also dismisses the dialog.
	 */
	public void setButtonListener(View.OnClickListener yesListener, View.OnClickListener noListener) {
		yesButton.setOnClickListener(yesListener);
		noButton.setOnClickListener(noListener);
	}

}
