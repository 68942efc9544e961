/*
 * Builds and shows an alert that the user cannot cancel, adding each button only when its listener
 * is non-null; the first form labels them OK and Cancel, the second takes the labels from the
 * caller.
 */
package com.caldador.common.dlg;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface.OnClickListener;

public class DialogUtils {
	public static void alert(Context ctx, String msg, OnClickListener yesClick, OnClickListener noClick) {
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		// Since the dialog cannot be cancelled, it closes only through a button, and with both
		// listeners null it has none.
		builder.setMessage(msg).setCancelable(false);
		if (yesClick != null) {
			builder.setPositiveButton("OK", yesClick);
		}
		if (noClick != null) {
			builder.setNegativeButton("Cancel", noClick);
		}
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	public static void alert(Context ctx, String msg, String yesButton, OnClickListener yesClick, String noButton, OnClickListener noClick) {
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setMessage(msg).setCancelable(false);
		if (yesClick != null) {
			builder.setPositiveButton(yesButton, yesClick);
		}
		if (noClick != null) {
			builder.setNegativeButton(noButton, noClick);
		}
		AlertDialog alert = builder.create();
		alert.show();
	}
	
}
