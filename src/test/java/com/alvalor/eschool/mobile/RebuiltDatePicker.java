package com.alvalor.eschool.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Opens a form's date picker, rebuilds the form as a rotation does, and picks 2024-03-05 in the
 * picker that the rebuilt form shows again; answers the text of the date field then.
 */
public final class RebuiltDatePicker {

	public static String pick(ActivityController<?> form, int opener, int field) {
		form.get().findViewById(opener).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		form.recreate();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(2024, 2, 5);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return ((TextView) form.get().findViewById(field)).getText().toString();
	}
}
