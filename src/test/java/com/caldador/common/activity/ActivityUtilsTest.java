/*
 * Runs ActivityUtils under Robolectric: the launch-count rating prompt with its two store
 * variants, the update check against a local server, the photo pick, capture and crop intents, and
 * the store links. It checks each against the dialogs, toasts, intents and preferences it leaves
 * behind.
 */
package com.caldador.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;

import com.caldador.common.R;
import com.caldador.common.Waits;
import com.caldador.stubs.UpdateServerStandIn;

import java.io.File;
import java.net.ServerSocket;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class ActivityUtilsTest {

	/**
	 * Each call builds a fresh activity taken through its whole lifecycle, and Robolectric gives
	 * each test its own application, so the launch count starts from nothing.
	 */
	static Activity activity() {
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	static void press(int button) {
		// Clicks a button on the dialog shown most recently, then drains the main looper so work
		// posted by the click, such as starting an activity or finishing, has run before the next
		// assertion.
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void ratingPromptCountsLaunchesAndNotNowStartsTheCountAgain() {
		Activity activity = activity();
		// The prompt shows on the fourth counted call, and only when the second argument is true:
		// calls one to three return false and call four returns true.
		assertFalse(ActivityUtils.checkNumLaunch(activity, false, R.string.update_msg));
		assertFalse(ActivityUtils.checkNumLaunch(activity, true, R.string.update_msg));
		ActivityUtils.checkNumLaunch(activity, false, R.string.update_msg);
		assertTrue(ActivityUtils.checkNumLaunch(activity, true, R.string.update_msg));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.update_msg), shadowOf(dialog).getMessage().toString());
		assertEquals("Not Now", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		press(AlertDialog.BUTTON_NEGATIVE);
		// Not Now starts the count again, so this call, the first of a new run, shows nothing.
		assertFalse(ActivityUtils.checkNumLaunch(activity, true, R.string.update_msg));

		ActivityUtils.checkNumLaunch(activity, false, R.string.update_msg);
		ActivityUtils.checkNumLaunch(activity, false, R.string.update_msg);
		// Once more the fourth call after the reset shows the prompt.
		assertTrue(ActivityUtils.checkNumLaunch(activity, true, R.string.update_msg));
		assertEquals("Rate it!", ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("market://details?id=" + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
		// After Rate it the count no longer leads to the prompt, so a true call on the fourth
		// launch returns false.
		ActivityUtils.checkNumLaunch(activity, false, R.string.update_msg);
		assertFalse(ActivityUtils.checkNumLaunch(activity, true, R.string.update_msg));
	}

	@Test
	public void amazonRatingPromptSharesTheCountAndOpensTheAmazonStore() {
		Activity activity = activity();
		// The latest dialog is cleared first so the null check sees only dialogs shown by this
		// test.
		ShadowAlertDialog.reset();
		ActivityUtils.checkNumLaunchAmazon(activity, false, R.string.update_msg);
		ActivityUtils.checkNumLaunchAmazon(activity, true, R.string.update_msg);
		// Two launches are not enough for a prompt.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		ActivityUtils.checkNumLaunch(activity, false, R.string.update_msg);
		// The third launch came through checkNumLaunch, so the count is shared, and this fourth
		// one through the second store's variant shows the prompt.
		ActivityUtils.checkNumLaunchAmazon(activity, true, R.string.update_msg);
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("http://www.amazon.com/gp/mas/dl/android?p=" + activity.getPackageName(),
				shadowOf(activity).getNextStartedActivity().getDataString());
		// The positive button stores 1 under RATE_IT, the same state the plain prompt leaves after
		// Rate it.
		assertEquals(1, PreferenceManager.getDefaultSharedPreferences(activity).getInt("RATE_IT", 0));
	}

	@Test
	public void updateCheckRefusedByTheLicenceServerShowsThePiratedDialogThenFinishes() throws Exception {
		// The server listens on port 18443 with the given key store and is closed in finally, so
		// the port is freed even when an assertion fails.
		ServerSocket updates = UpdateServerStandIn.start(18443, new File("target/stubs/updates.p12"), "changeit");
		try {
			final Activity activity = activity();
			ActivityUtils.checkForUpdate(activity);
			final String pirated = activity.getString(R.string.pirated_msg);
			// The check runs off the main thread, so the looper is idled repeatedly, for up to 15
			// seconds, until the refusal dialog with the pirated message is the latest one.
			Waits.until(new Callable<Boolean>() {
				public Boolean call() {
					AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
					return dialog != null && pirated.equals(shadowOf(dialog).getMessage().toString());
				}
			});
			// The activity stays open while the dialog is up and finishes only after the positive
			// button is pressed.
			assertFalse(activity.isFinishing());
			press(AlertDialog.BUTTON_POSITIVE);
			assertTrue(activity.isFinishing());
		} finally {
			updates.close();
		}
	}

	@Test
	public void photoIntentsAskForAnImageAndCropFailsWithoutAHandler() {
		Activity activity = activity();
		Uri output = Uri.parse("file:///sdcard/out.jpg");
		// Request code 7 is returned as given, and the crop flag becomes the string extra "true"
		// on the pick intent.
		ActivityUtils.openChoosePhoto(activity, output, true, 7);
		IntentForResult choose = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(7, choose.requestCode);
		assertEquals(Intent.ACTION_OPEN_DOCUMENT, choose.intent.getAction());
		assertEquals("image/*", choose.intent.getType());
		assertEquals("true", choose.intent.getStringExtra("crop"));

		ActivityUtils.openTakePhoto(activity, output, 8);
		// The started intent carries the capture intent inside its EXTRA_INTENT extra, with the
		// output Uri set as EXTRA_OUTPUT.
		Intent take = shadowOf(activity).getNextStartedActivityForResult().intent.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, take.getAction());
		assertEquals(output, take.getParcelableExtra(MediaStore.EXTRA_OUTPUT));

		// Robolectric by default starts any intent, so the crop action counts as handled and the
		// call returns true.
		assertTrue(ActivityUtils.openCropPhoto(activity, Uri.parse("file:///sdcard/in.jpg"), output, 9));
		IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		assertEquals(9, crop.requestCode);

		// With activity checking on, an intent that no activity resolves fails, and openCropPhoto
		// then returns false and starts nothing.
		shadowOf(activity.getApplication()).checkActivities(true);
		assertFalse(ActivityUtils.openCropPhoto(activity, Uri.parse("file:///sdcard/in.jpg"), output, 9));
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
	}

	@Test
	public void storeLinksOpenTheStorePageOrToastWithoutAStoreApp() {
		Activity activity = activity();
		ActivityUtils.openMarket(activity, "com.example.blockdrop");
		assertEquals("market://details?id=com.example.blockdrop", shadowOf(activity).getNextStartedActivity().getDataString());
		ActivityUtils.openAmazon(activity, "com.example.blockdrop");
		assertEquals("http://www.amazon.com/gp/mas/dl/android?p=com.example.blockdrop",
				shadowOf(activity).getNextStartedActivity().getDataString());

		shadowOf(activity.getApplication()).checkActivities(true);
		// With no store app to resolve the intent, each link shows an error toast naming its
		// store, and no activity is started.
		ActivityUtils.openMarket(activity, "com.example.blockdrop");
		assertEquals("Error: Unable to open Google Play!", ShadowToast.getTextOfLatestToast());
		ActivityUtils.openAmazon(activity, "com.example.blockdrop");
		assertEquals("Error: Unable to open Amazon Store!", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
