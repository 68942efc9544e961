/*
 * Checks, under Robolectric, that DialogUtils.alert shows a dialog that cannot be cancelled and
 * carries the given message. The test also checks that a button labelled "OK" appears when no text
 * is given, that any button whose listener is null is hidden, and that a click reaches its
 * listener.
 */
package com.caldador.common.dlg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DialogUtilsTest {

	@Test
	public void alertShowsOnlyTheButtonsWithListenersAndCannotBeCancelled() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final List<String> clicks = new ArrayList<String>();
		DialogInterface.OnClickListener yes = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				clicks.add("yes");
			}
		};

		// The negative listener is null, so only the positive button should be visible, with the
		// default "OK" label.
		DialogUtils.alert(activity, "Save it?", yes, null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Save it?", shadowOf(dialog).getMessage().toString());
		assertFalse(shadowOf(dialog).isCancelable());
		assertEquals("OK", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// AlertDialog passes a button click to its listener through a Handler message, so the main
		// looper is idled before the listener's effect is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[yes]", clicks.toString());

		// Six-argument form, taking positive text and listener, then negative text and listener.
		// Here the positive side has no listener, so only "Stay" shows.
		DialogUtils.alert(activity, "Quit?", "Leave", null, "Stay", yes);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
		assertEquals("Stay", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
	}
}
